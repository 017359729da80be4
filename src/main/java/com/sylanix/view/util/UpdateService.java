/*
 * Downloads an APK in the background and offers it for install through a notification.
 * onStartCommand reads the "download_url" extra, posts notification id 0 and hands the URL to a
 * daemon thread pool. downFile then streams the response to Student.apk in external storage,
 * updating the same notification after every read. Once the transfer completes, the file's
 * signatures are compared with the installed package's: the notification either switches to
 * opening the installer, or is marked failed and the file is deleted. The notification fields set
 * in onStartCommand are read on the worker thread, so they must be assigned before the task is
 * queued.
 */
package com.sylanix.view.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.sylanix.activity.FrameMainActivity;
import com.sylanix.android.haoxueche.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 升级服务
 */
public class UpdateService extends Service {

	private NotificationManager notificationManager = null;
	private Notification notification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	private File downloadFile = null;
	private boolean isDownloadSuc = false;
	/**
	 * Daemon threads keep the pool from holding the process alive, and a cached pool reuses idle
	 * threads for later start commands.
	 */
	private Executor executor = Executors
			.newCachedThreadPool(new ThreadFactory() {

				@Override
				public Thread newThread(Runnable r) {
					Thread th = new Thread(r);
					th.setDaemon(true);
					return th;
				}
			});

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With no intent or an empty URL there is nothing to download, so the service stops before
		// any notification is built.
		if (intent == null) {
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		final String downloadUrl = intent.getStringExtra("download_url");
		if (TextUtils.isEmpty(downloadUrl)) {
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		updateIntent = new Intent(this, FrameMainActivity.class);
		updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent,
				0);
		notification.icon = R.drawable.simple_notification_icon;
		notification.tickerText = "开始下载";
		notification.setLatestEventInfo(this, this.getString(com.elrotec.box.http.R.string.app_name),
				"0%", updatePendingIntent);
		// Every later update reuses id 0, so progress, completion and failure all replace this one
		// notification.
		notificationManager.notify(0, notification);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				downFile(downloadUrl);
			}
		});
		return super.onStartCommand(intent, flags, startId);
	}

	private void downFile(String url) {
		try {
			URL url1 = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.connect();
			// Any status other than 200 throws, and the catch below shows the failure text and
			// stops the service.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				stopSelf();
				throw new RuntimeException("请求url失败");
			}
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
					|| conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
				InputStream in = conn.getInputStream();
				// getContentLength returns -1 when the server sends no length. progress then stays
				// 0, and success is judged by len <= 0 instead.
				int len = conn.getContentLength();
				int readCount = 0;
				int count = 0;
				int progress = 0;
				FileOutputStream out = null;
				if (in != null) {
					downloadFile = new File(Environment
							.getExternalStorageDirectory(), "Student.apk");
					if (!downloadFile.exists()) {
						downloadFile.createNewFile();
					}
					out = new FileOutputStream(downloadFile);
					byte[] buf = new byte[1024];
					while ((readCount = in.read(buf)) != -1) {
						out.write(buf, 0, readCount);
						count += readCount;
						if (len > 0)
							progress = (int) (((float) count / len) * 100);
						notification.setLatestEventInfo(this, "正在下载", progress
								+ "%", updatePendingIntent);
						notificationManager.notify(0, notification);
					}
					out.flush();
					// A complete read of a known length gives exactly 100. A shorter stream leaves
					// progress below 100, so isDownloadSuc stays false and no install or failure
					// notice follows.
					if (progress == 100 || len <= 0)
						isDownloadSuc = true;
				}
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
				if (isDownloadSuc) {
					this.stopSelf();
					// The file is offered for install only when its signatures match this app's;
					// on a mismatch it is deleted and failure is shown.
					if (hasSameSignature(downloadFile)) {
						installApplication(downloadFile);
					} else {
						downloadFile.delete();
						downloadFail();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			downloadFail();
			this.stopSelf();
		}
	}

	public Executor getExecutor() {
		return executor;
	}

	/**
	 * Returns false when the archive cannot be read, carries no signatures, or this package is not
	 * found. Arrays.equals compares the two Signature arrays element by element, in order.
	 */
	private boolean hasSameSignature(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(
				apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo ownInfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Points the tap target at an ACTION_VIEW of the file's Uri typed as an APK, so tapping hands
	 * the file to the system installer, and adds the default sound.
	 */
	private void installApplication(File downloadFile) {
		Uri uri = Uri.fromFile(downloadFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		updatePendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(this, this.getString(com.elrotec.box.http.R.string.app_name),
				"下载完成,点击安装。", updatePendingIntent);
		notificationManager.notify(0, notification);
	}

	/**
	 * Keeps the current pending intent, which opens FrameMainActivity unless installApplication
	 * has replaced it.
	 */
	private void downloadFail() {
		notification.setLatestEventInfo(this, this.getString(com.elrotec.box.http.R.string.app_name),
				"下载失败。", updatePendingIntent);
		notificationManager.notify(0, notification);
	}

}
