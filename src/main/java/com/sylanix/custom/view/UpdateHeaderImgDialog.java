/*
 * Dialog helpers for loading spinners, alerts, toasts and a bottom chooser. getInstance returns a
 * fresh object each call, so progressDialog, alertDialog and mContext belong to that one instance.
 * getProgressDialog shows a cancelable spinner and starts a watchdog for the given worker thread.
 * The handler later dismisses the spinner according to the "total" string in a message's data.
 * showEditAccountDialog is static: it builds chooser rows for "sex" or "photo" and passes the
 * tapped label to the listener.
 */
package com.sylanix.custom.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;

public class UpdateHeaderImgDialog {
	/**
	 * Milliseconds the watchdog sleeps before acting.
	 */
	private final int timeout = 15000;
	private ProgressDialog progressDialog = null;
	private AlertDialog alertDialog = null;
	private Activity mContext = null;
	/**
	 * Compared with the "total" entry in handler messages; this one dismisses the spinner and
	 * shows a success toast.
	 */
	public static final String PROGRESS_DIALOG_SUCCESS = "OK_CLOSE";
	public static final String PROGRESS_DIALOG_CLOSE = "CLOSE_DIALOG";

	/**
	 * Not a singleton: every call gets separate dialog state.
	 */
	public static UpdateHeaderImgDialog getInstance() {
		return new UpdateHeaderImgDialog();
	}

	public void getProgressDialog(Context context, final Thread thread) {
		// The context must be an Activity, otherwise this cast throws ClassCastException; mContext
		// is later used by the handler's toasts.
		mContext = (Activity) context;
		progressDialog = new ProgressDialog(context);
		// 信息样式
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载....");
		progressDialog.setCancelable(true);
		// 显示该组件
		progressDialog.show();

		// Started after show, so the watchdog has a showing dialog to check when it wakes.
		stopDialogTimer(thread);

	}

	public void closeProgressDialog(String msg) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the reference turns later handler messages and cancelProgressDialog into
			// no-ops, and makes the watchdog skip its close step.
			progressDialog = null;

		}
	}

	public void cancelProgressDialog() {
		if (progressDialog != null) {
			// Unlike closeProgressDialog, this keeps the reference, so the watchdog's isShowing
			// check still sees the object.
			progressDialog.cancel();
		}
	}

	/**
	 * Watchdog thread. It acts only if the worker is alive when checked. It then waits timeout
	 * (15000 ms), closes the dialog if it is still showing, and interrupts the worker whether or not it
	 * finished meanwhile.
	 */
	private void stopDialogTimer(final Thread thread) {
		new Thread() {
			@Override
			public void run() {
				try {
					// 判断访问网络线程是否存在
					if (thread != null && thread.isAlive()) {
						Thread.sleep(timeout);
						// progressDialog刷新状态，结束线程等待
						if (progressDialog != null && progressDialog.isShowing()) {
							closeProgressDialog(PROGRESS_DIALOG_CLOSE);
						}
						// 结束网络访问线程
						thread.interrupt();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	public void getAlertDialog(Activity context, String title, String message) {
		// The positive button's listener is empty, so a tap only dismisses the dialog.
		alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				}).show();
	}

	public void getToast(Context context, String title) {

		// Uses the application context, so the toast is not tied to the calling window.
		Toast toast = Toast.makeText(context.getApplicationContext(), title, Toast.LENGTH_SHORT);
		toast.show();

	}

	/**
	 * 弹出底部选择对话框（性别或头像来源）
	 */
	public static void showEditAccountDialog(Activity instance, String type, final DialogClickEventListener listener) {
		final Dialog dlg = new Dialog(instance, R.style.DialogTheme_ChangeUgc);

		OnClickListener onBtnClick = new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The tag holds the row's label. A view without a tag yields "", which matches no
				// branch, so the listener is skipped but the dialog is still dismissed.
				String text = v.getTag() == null ? "" : v.getTag().toString();
				// 男
				if ("男".equals(text)) {
					listener.onClick(text);
				}
				// 女
				else if ("女".equals(text)) {
					listener.onClick(text);
				}
				// 拍照相机
				else if ("拍照".equals(text)) {
					listener.onClick(text);
				}
				// 从相册中选择
				else if ("从相册中选择".equals(text)) {
					listener.onClick(text);
				}
				dlg.dismiss();
			}
		};

		// type must be "sex" or "photo"; any other value leaves array null, and the loop below
		// throws NullPointerException on array.length.
		String[] array = null;
		// 修改用户性别
		if (type.equals("sex")) {
			array = new String[] { "男", "女" };
		}
		// 更换头像
		else if (type.equals("photo")) {
			array = new String[] { "拍照", "从相册中选择" };
		}

		// 创建自定义视图
		LayoutInflater inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.sylanix_update_header_dialog, null);
		layout.setMinimumWidth(10000);
		LinearLayout content_list = (LinearLayout) layout.findViewById(R.id.content_list);

		Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
		btn_cancel.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		DisplayMetrics metrics = instance.getResources().getDisplayMetrics();
		float density = metrics.density;
		// Row height is 45 dp converted to pixels, e.g. density 2.0 gives 90 px and density 3.0
		// gives 135 px.
		int height = (int) (45 * density);
		// 子控件布局参数
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		// A 1-pixel-tall divider line.
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		for (int i = 0; i < array.length; ++i) {
			String text = array[i];
			ImageView iv = new ImageView(instance);
			iv.setBackgroundResource(R.color.sylanix_white);
			iv.setLayoutParams(params2);

			TextView btn = new TextView(instance);
			btn.setGravity(Gravity.CENTER);
			btn.setText(text);

			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			btn.setTextColor(instance.getResources().getColor(R.color.sylanix_white));
			btn.setTag(text);
			btn.setOnClickListener(onBtnClick);
			btn.setLayoutParams(params);

			// Dividers go only between rows: two labels produce label, divider, label.
			if (i == 0) {
				content_list.addView(btn);
			} else {
				content_list.addView(iv);
				content_list.addView(btn);

			}
		}

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		// Anchors the window to the bottom edge; the attributes are applied before the content is
		// set and the dialog is shown.
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		// A tap outside dismisses the dialog without calling the listener.
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
	}

	/**
	 * Receives the tapped label verbatim, e.g. "男" or "拍照".
	 */
	public interface DialogClickEventListener {
		public void onClick(String which);
	}

	/**
	 * 消息接收者，主要用于关闭进度条
	 * 
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after closeProgressDialog has cleared the field are ignored.
			if (progressDialog != null) {
				try {
					// The data must carry a "total" entry; if it is missing, get returns null and
					// this call throws NullPointerException, which the IllegalArgumentException
					// catch does not handle.
					if (msg.getData().get("total").equals(PROGRESS_DIALOG_SUCCESS)) {
						progressDialog.dismiss();
						// mContext is set only in getProgressDialog, so that method must run
						// before a success or other-value message arrives.
						Toast.makeText(mContext.getApplicationContext(), "数据加载成功", Toast.LENGTH_SHORT).show();
					} else if (msg.getData().get("total").equals(PROGRESS_DIALOG_CLOSE)) {// 主线程在制定时间内，访问与连接没有关闭，则通知UI主动关闭
						progressDialog.dismiss();
					} else {
						// Any other "total" value is treated as text to show, e.g. an error
						// string. The spinner is dismissed here, but the field is not cleared.
						progressDialog.dismiss();
						Toast.makeText(mContext.getApplicationContext(), msg.getData().get("total").toString(),
								Toast.LENGTH_SHORT).show();
					}

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
