/*
 * Broadcast receiver that logs, at error level, the total traffic count that TrafficStatsUtil
 * returns when a broadcast arrives.
 */
package com.sylanix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylanix.http.mapinfo.L;
import com.sylanix.view.util.TrafficStatsUtil;

/**
 * 关机广播接收器
 */
public class DeviceShutDownReceiver extends BroadcastReceiver {

    private final String TAG = "DeviceShutDownReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The figure is only written to the log; nothing is saved.
        L.e(TAG, "关机时总流量===" + TrafficStatsUtil.getTrafficCount());
    }
}
