/*
 * Keeps one process-wide pool holding the HTTP service and an event center. init builds the event
 * center, initialises and starts an HttpServiceImpl registered for the connection-error event,
 * then stores it as the service. isInitReady checks only the event center.
 */
package com.sylanix.http.service;

import android.content.Context;

import com.sylanix.http.mapinfo.L;
import com.sylanix.http.util.LogManager;

public class ServicePool {

	protected static ServicePool instance = null;
	protected HttpServiceIntf httpIntf = null;
	protected EventCenter eventCenter = null;

	protected ServicePool() {
	}

	public static ServicePool getinstance() {
		if (instance == null) {
			instance = new ServicePool();
		}
		L.d("uuu", "instance:" + (instance == null));
		return instance;

	}

	// 停止
	public void stop() {
		// Requires init first; before it httpIntf is null.
		httpIntf.stop();
	}

	public boolean isInitReady() {
		return eventCenter != null;
	}

	public void init(Context ctx) throws Exception {
		LogManager.manager.init(ctx);
		eventCenter = new EventCenter();

		HttpServiceImpl hsi = new HttpServiceImpl();
		hsi.init(ctx);
		eventCenter.registerListener(hsi, "com.newsmartapp.http.ConnectionError");
		hsi.start();

		httpIntf = hsi;
	}

	public HttpServiceIntf getHttpService() {
		L.d("uuu", "httpIntf:" + (httpIntf == null));
		return httpIntf;
	}

	public EventCenter getEventCenter() {
		return eventCenter;
	}

	public void logout() {
		// Also needs init first, for the same reason as stop.
		httpIntf.logout();
	}
}
