/*
 * Reports a topup's end: a status with its payment, or failure.
 */
package com.indofun.android.controller.listener;

import com.indofun.android.model.Payment;

public interface TopupListener {

    void onTopupComplete(int paymentStatus, Payment payment);

    void onTopupFailed();
}
