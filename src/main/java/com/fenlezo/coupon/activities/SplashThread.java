/*
 * Background thread whose run calls Application's initialize with argument 3, so that work happens
 * off the thread that starts it.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.android.framework.Application;

class SplashThread extends Thread {
    SplashThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Application.getInstance().initialize(3);
    }

    final SplashActivity activity;
}
