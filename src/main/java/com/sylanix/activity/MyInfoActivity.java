/*
 * Shows the logged-in student's profile and lets them replace the avatar; taps on the other fields
 * open their own edit screens. onStart reloads the user from the local database each time, so
 * changes made on those screens show up when the user returns. The avatar path runs through the
 * photo dialog, then onActivityResult with code 0 for the gallery or 1 for the camera, then a
 * square crop started with code 2. getImageToView then saves a PNG copy and uploads it as Base64
 * with request 4007. handleMessage shows the returned URL and stores it in the local login
 * database. The static helpers convert between bitmaps, Base64 strings and files.
 */
package com.sylanix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.SelectPhotoDialog;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.SylanixUpdateHeaderRq;
import com.sylanix.http.entity.SylanixUpdateHeaderRs;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.FileUtil;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.SDCardTools;
import com.sylanix.view.util.T;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 个人信息界面
 */
public class MyInfoActivity extends SylanixActivity {
	private Context mContext;
	private TextView tvName;
	private TextView tvPhone;
	private TextView tvSignature;
	private TextView tvGender;
	private SelectPhotoDialog photoDialog;
	/**
	 * The student id taken in initData; it is used to store the new avatar URL once the upload
	 * succeeds.
	 */
	private String userid;

	private CircleImageView ivAvatar;

	/**
	 * The bitmap from the most recent crop.
	 */
	private Bitmap mBitmap = null;
	private ImageLoaderUtil imageLoaderUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_my_info);
		BaseApplication.getInstatnce().addAty(this);
		mContext = this;
		init();
		initView();
	}

	private void initView() {
		tvName = (TextView) findViewById(R.id.sylanix_tv_info_name);
		tvPhone = (TextView) findViewById(R.id.sylanix_tv_info_phone);
		tvSignature = (TextView) findViewById(R.id.sylanix_tv_info_signature);
		tvGender = (TextView) findViewById(R.id.sylanix_tv_info_gender);
		ivAvatar = (CircleImageView) findViewById(R.id.sylanix_iv_info_avatar);
		photoDialog = new SelectPhotoDialog(this);
		TopTitleLayout title = new TopTitleLayout(this);
		title.setTitle(getString(R.string.account_setting));
	}

	@Override
	protected void onStart() {
		// initData runs before super.onStart on every start, so the fields are refreshed after
		// each edit screen closes.
		initData();
		super.onStart();
	}

	private void initData() {
		mLoginEntity = mLocalDataBase.getTheLoginedUser("0");
		userid = mLoginEntity.studentId;
		imageLoaderUtil = ImageLoaderUtil.getInstance_2(mContext);
		if (mLoginEntity != null) {
			tvName.setText(mLoginEntity.StudentName);
			tvPhone.setText(mLoginEntity.Phone);
			// Only exact 男 or 女 is shown as-is; any other non-empty value shows 未知, and an empty
			// value leaves the field blank.
			if (!TextUtils.isEmpty(mLoginEntity.Gender)) {
				if (mLoginEntity.Gender.equals("男")) {
					tvGender.setText("男");
				} else if (mLoginEntity.Gender.equals("女")) {
					tvGender.setText("女");
				} else {
					tvGender.setText("未知");
				}
			} else {
				tvGender.setText("");
			}
			if(TextUtils.isEmpty(mLoginEntity.Signature)){
				tvSignature.setText(R.string.sinature_default);
			}else{
				tvSignature.setText(mLoginEntity.Signature);
			}
			// With no photo URL the layout's default image stays in place.
			if (!TextUtils.isEmpty(mLoginEntity.Photos)) {
				imageLoaderUtil.displayImage(mLoginEntity.Photos, ivAvatar);
			}
		}
	}

	public void infoClick(View v) {
		switch (v.getId()) {
		case R.id.sylanix_rl_info_avatar:
			StatService
					.onEvent(this, "my_info_click_avatar", "my_info_click_avatar", 1);
			showMessage("photo");
			break;
		case R.id.sylanix_rl_info_name:
			Intent in = new Intent(mContext, MyUpdateNameActivity.class);
			startActivity(in);
			break;
		case R.id.sylanix_rl_info_phone:
			StatService
					.onEvent(this, "my_info_click_phone", "my_info_click_phone", 1);
			startActivity(new Intent(mContext, MyUpdatePhoneActivity.class));
			break;
		case R.id.sylanix_rl_info_change_pwd:
			StatService
					.onEvent(this, "my_info_click_pwd", "my_info_click_pwd", 1);
			startActivity(new Intent(mContext, MyUpdatePasswordActivity.class));
			break;
		case R.id.sylanix_rl_info_signature:
			startActivity(new Intent(mContext,
					MyUpdateSignatureActivity.class));
			break;
		case R.id.sylanix_rl_info_gender:
			startActivity(new Intent(mContext, MyUpdateGenderActivity.class));
			break;
		default:
			break;
		}
	}

	private void updateHeaderRequest(String imageBase64) {
		if (mLoginEntity != null && isNetAvailable(true)) {
			SylanixUpdateHeaderRq request = new SylanixUpdateHeaderRq();
			request.phone = mLoginEntity.Phone;
			request.imageType = "1";
			request.ext = "png";
			String tmpBase64 = imageBase64;
			try {
				// Base64.DEFAULT inserts line breaks, which are stripped here. URL-encoding then
				// keeps '+', '/' and '=' intact in the POST body.
				request.imageBase64 = URLEncoder.encode(
						tmpBase64.replaceAll("\n", ""), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mLoadDialog.show();
			mLoadDialog.setRq(4007);
			HttpMessage.getinstance().result(this,
					4007, request, "POST", this);
		}
	}

	/**
	 * 弹出拍照相册对话框
	 * 
	 * @param type
	 */
	private void showMessage(String type) {
		// The dialog is rebuilt if missing and only shown when not already visible, so repeated
		// taps do not stack dialogs.
		if (photoDialog == null) {
			photoDialog = new SelectPhotoDialog(this);
		}
		if (!photoDialog.isShowing()) {
			photoDialog.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 判断，返回码
		if (resultCode == this.RESULT_OK) {
			// Results that are not RESULT_OK, such as a cancelled pick, are ignored for all three
			// codes.
			switch (requestCode) {
			case 0:
				// 相册
				startPhotoZoom(data.getData());
				break;
			case 1:
				// 拍照
				if (SDCardTools.hasSdcard()) {
					// The camera result is read back from the disk-cache file named by
					// photoDialog.flieName, so the dialog must set that name when it starts the
					// camera.
					File tempFile = FileUtil.getDiskCacheDir(mContext,
							photoDialog.flieName);
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					T.show(this, R.string.sdcard_not_available);
				}
				break;
			case 2:
				// 接收裁剪后数据
				if (data != null) {
					getImageToView(data);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 调用图片裁剪
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// return-data true makes the crop send the 320x320 bitmap back in the result's "data"
		// extra, which is where getImageToView reads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		// 返回数据
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * 得到裁减后的图片
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			mBitmap = extras.getParcelable("data");
			try {
				// A copy goes to avatar.png at the root of external storage. A failed write is
				// only logged, and the upload below still runs.
				saveBitmapToFile(mBitmap, Environment.getExternalStorageDirectory().getPath()+"/avatar.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
			updateHeaderRequest(convertIconToString(mBitmap));
		}
	}

	public String convertIconToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 第一个参数是格式，第二个参数是 质量界于0到100 第三个参数
														// 要被写入内容的OutputStream
		byte[] bitmapBytes = baos.toByteArray();
		String convertString = Base64.encodeToString(bitmapBytes,
				Base64.DEFAULT);
		return convertString;
	}

	/**
	 * Creates any missing directories from the part of the path before the last separator, then
	 * writes the bitmap as PNG. For example, "/sdcard/avatar.png" gives the directory "/sdcard".
	 * Write errors reach the caller, but an error on close is swallowed.
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String _file) throws IOException
	{  
	    BufferedOutputStream os = null;  
	    try {  
	        File file = new File(_file);  
	        int end = _file.lastIndexOf(File.separator);  
	        String _filePath = _file.substring(0, end);  
	        File filePath = new File(_filePath);  
	        if (!filePath.exists()) {  
	            filePath.mkdirs();  
	        }  
	        file.createNewFile();  
	        os = new BufferedOutputStream(new FileOutputStream(file));  
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);  
	    } finally {  
	        if (os != null) {  
	            try {  
	                os.close();  
	            } catch (IOException e) {  
	            }  
	        }  
	    }  
	}
	
	/**
	 * FileWriter replaces any earlier content of the file; an IOException is only logged.
	 */
	public static void saveStringToFile(String test,String _file){
		try {  
		    File file = new File(_file);  
		    if (!file.exists()) {  
		        file.createNewFile();  
		    }  
		    FileWriter fw = new FileWriter(file.getAbsoluteFile());  
		    BufferedWriter bw = new BufferedWriter(fw);  
		    bw.write(test);
		    bw.close();  
		} catch (IOException e) {  
		    e.printStackTrace();  
		}  
	}
	
	/**
	 * bitmap转为base64
	 * @param bitmap
	 * @return
	 */
	public static String getBitmapStrBase64(Bitmap bitmap) throws IOException {
		String result;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
			result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * base64转为bitmap
	 * @param string
	 * @return
	 */
	public Bitmap stringtoBitmap(String string) {
		// 将字符串转换成Bitmap类型
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Every reply closes the loading dialog that updateHeaderRequest opened.
		if (mLoadDialog.isShowing()) {
			mLoadDialog.dismiss();
		}
		if (msg.what == 0) {
			String obj = (String) msg.obj;
		}
		boolean isrequest = msg.getData().getBoolean("isNetWork");
		if (isrequest) {
			switch (msg.what) {
			case 4007:
				SylanixUpdateHeaderRs rs = (SylanixUpdateHeaderRs) msg.getData()
						.getParcelable("result");
				// Only a negative errcode counts as failure: "-1" shows the server message, while
				// "0" goes on to the success path.
				if (Integer.parseInt(rs.errcode) < 0) {
					Toast.makeText(mContext, rs.errmsg, Toast.LENGTH_SHORT)
							.show();
				} else {
					String avatarUrl = rs.data.photo;
					if (!TextUtils.isEmpty(avatarUrl)) {
						imageLoaderUtil.displayImage(avatarUrl, ivAvatar);
						// The URL is stored under the student id, so the next initData reload
						// shows the new avatar.
						mSp.getLoginDB().updateHeaderUrlByStudentID(userid,
								avatarUrl);
					}
					T.show(this, R.string.setting_success);
				}
				break;
			}
		}
		return false;
	}
}
