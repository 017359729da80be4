/*
 * Shows a full-width dialog with three buttons: camera, gallery and cancel. The camera button asks
 * the camera app to write its image to a file Uri built by initFile. It uses request code 1 on the
 * hosting activity, and the gallery uses 0, so that activity's onActivityResult must tell the two
 * apart. Every button closes the dialog. show positions the window each time before displaying it.
 */
package com.sylanix.custom.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.sylanix.android.haoxueche.R;
import com.sylanix.view.util.FileUtil;
import com.sylanix.view.util.SDCardTools;
import com.sylanix.view.util.T;
import com.sylanix.view.util.ViewUtilTools;

import java.io.File;

public class SelectPhotoDialog extends Dialog implements View.OnClickListener {
	/**
	 * Static, so all instances share one Uri; each camera tap replaces it.
	 */
	private static Uri fileUri;
	private Button btnCamera;
	private Button btnImage;
	private Button btnCancel;
	private Activity aty;
	/**
	 * Read in initView before the view has been laid out, and show subtracts it from the screen
	 * height to get the window's y offset.
	 */
	private int y;

	public SelectPhotoDialog(Activity aty) {
		super(aty);
		// initView uses only its argument, so it can run before aty is assigned; onClick and show
		// depend on aty.
		initView(aty);
		this.aty = aty;
	}

	private Window window = null;

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * File name handed to FileUtil.getDiskCacheDir for the camera output; it is public, so callers
	 * can change it before a camera tap.
	 */
	public String flieName = "avatar.png";

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.sylanix_view_photobutton, null);
		btnCamera = (Button) v.findViewById(R.id.hxc_btn_view_camera);
		btnImage = (Button) v.findViewById(R.id.hxc_btn_view_image);
		btnCancel = (Button) v.findViewById(R.id.hxc_btn_view_cancel);
		btnCamera.setOnClickListener(this);
		btnImage.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		y = v.getHeight();
		setContentView(v);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hxc_btn_view_camera:
			// Without an SD card a message is shown, the dialog closes and the camera is not
			// launched.
			if (!SDCardTools.hasSdcard()) {
				T.show(aty, R.string.sdcard_not_available);
				if (isShowing()) {
					dismiss();
				}
				return;
			}
			// 打开相机
			initFile();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT asks the camera app to write the full image to this Uri.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			aty.startActivityForResult(intent, 1);
			if (isShowing()) {
				dismiss();
			}
			break;
		case R.id.hxc_btn_view_image:
			Intent intent1 = new Intent(Intent.ACTION_PICK);
			intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			aty.startActivityForResult(intent1, 0);
			if (isShowing()) {
				dismiss();
			}
			break;
		case R.id.hxc_btn_view_cancel:
			if (isShowing()) {
				dismiss();
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("static-access")
	private void initFile() {
		if (fileUri != null) {
			fileUri = null;
		}
		File file = FileUtil.getDiskCacheDir(aty, flieName);
		fileUri = Uri.fromFile(file);
	}

	@Override
	public void show() {
		windowDeploy(0, ViewUtilTools.getScreenHeight(aty) - y);
		super.show();
	}

	public void windowDeploy(int x, int y) {
		window = getWindow(); // 得到对话框
		// Sets the pop-up animation, removes the decor padding and stretches the window to the
		// screen width before applying the x/y offsets.
		window.setWindowAnimations(R.style.DialogStyle); // 设置窗口弹出动画
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 根据x，y坐标设置窗口需要显示的位置
		wl.x = x; // x小于0左移，大于0右移
		wl.y = y; // y小于0上移，大于0下移
		wl.width = ViewUtilTools.getScreenWidth(aty);
		window.setAttributes(wl);
	}

}
