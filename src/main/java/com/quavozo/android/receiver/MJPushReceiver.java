/*
 * Android broadcast receiver whose onReceive body is empty, so every delivered intent is ignored.
 */
package com.quavozo.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MJPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
