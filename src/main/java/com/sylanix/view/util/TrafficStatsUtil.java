/*
 * Reports how many bytes this app's UID has received plus sent, as read from
 * android.net.TrafficStats.
 */
package com.sylanix.view.util;

import android.net.TrafficStats;
import android.os.Process;

public class TrafficStatsUtil {

	public static long getTrafficCount() {
		/* 获得手机GPRS专用接收流量 */
		long getMobileRxBytes = TrafficStats.getMobileRxBytes();
		/* 获得手机GPRS接收包 */
		long getMobileRxPackets = TrafficStats.getMobileRxPackets();
		/* 获得手机GPRS专用发送流量 */
		long getMobileTxBytes = TrafficStats.getMobileTxBytes();
		/* 获得手机GPRS发送包 */
		long getMobileTxPackets = TrafficStats.getMobileTxPackets();
		/* 获得手机总接收流量+WIFI接收流量 */
		long getTotalRxBytes = TrafficStats.getTotalRxBytes();
		/* 手机总接收包 */
		long getTotalRxPackets = TrafficStats.getTotalRxPackets();
		/* 手机总发送流量 */
		long getTotalTxBytes = TrafficStats.getTotalTxBytes();
		/* 手机总发送包 */
		long getTotalTxPackets = TrafficStats.getTotalTxPackets();
		/* 获得本应用的接收量 */
		long getUidRxBytes = TrafficStats.getUidRxBytes(Process.myUid());
		/* 获得本应用的发送量 */
		long getUidTxBytes = TrafficStats.getUidTxBytes(Process.myUid());
		// TrafficStats returns UNSUPPORTED (-1) for a UID counter the device cannot provide, so
		// this sum can be negative.
		return getUidRxBytes + getUidTxBytes;
	}

}
