// Stand-in for the game host's PlatformInterface, which is not available
// here. The game sets the role fields below; the callbacks print a line and keep what they got so
// tests and the example can read it.
package com.galrodex.platform;

import org.json.JSONObject;

public class PlatformInterface {

    /*role data, set by the game*/
    public static String areaID = "";
    public static String areaName = "";
    public static String level = "";
    public static String roleID = "";
    public static String roleName = "";
    public static String roleCreateTime = "";
    public static String vipLv = "";
    public static String rmbVal = "";
    public static String gameUnionName = "";
    public static String roleJob = "";
    public static String gender = "";
    public static String fightVal = "";

    /*what the callbacks got*/
    public static volatile JSONObject lastLogin;
    public static volatile Integer lastPayCancel;
    public static volatile int logoutCount = 0;
    public static volatile Boolean lastExit;

    public static String getAreaID() {
        return areaID;
    }

    public static String getAreaName() {
        return areaName;
    }

    public static String getLevel() {
        return level;
    }

    public static String getRoleID() {
        return roleID;
    }

    public static String getRoleName() {
        return roleName;
    }

    public static String getRoleCreateTime() {
        return roleCreateTime;
    }

    public static String getVipLv() {
        return vipLv;
    }

    public static String getRMBVal() {
        return rmbVal;
    }

    public static String getGameUnionName() {
        return gameUnionName;
    }

    public static String getRoleJob() {
        return roleJob;
    }

    public static String getGender() {
        return gender;
    }

    public static String getFightVal() {
        return fightVal;
    }

    public static void onLoginSuccess(JSONObject login) {
        System.out.println("PlatformInterface onLoginSuccess " + login);
        lastLogin = login;
    }

    public static void onPayCancel(int code) {
        System.out.println("PlatformInterface onPayCancel " + code);
        lastPayCancel = code;
    }

    public static void PlatformToGameLogout() {
        System.out.println("PlatformInterface PlatformToGameLogout");
        logoutCount++;
    }

    public static void OnPlatformExit(boolean exit) {
        System.out.println("PlatformInterface OnPlatformExit " + exit);
        lastExit = exit;
    }
}
