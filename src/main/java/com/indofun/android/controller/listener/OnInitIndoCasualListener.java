/*
 * Success or failure callback for SDK init and login requests.
 */
package com.indofun.android.controller.listener;

public interface OnInitIndoCasualListener {

    void onSuccess();

    void onFailure(String response);
}
