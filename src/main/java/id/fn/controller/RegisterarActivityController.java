package id.fn.controller;

/*
status tombol register di layar login
 */
public class RegisterarActivityController {

    public static boolean isButtonRegisterReady = true;
}
