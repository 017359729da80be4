/*
 * Lets the logged-in student send feedback text with an optional picture. selectPhoto opens
 * SelectPhotoDialog; results come back to onActivityResult as request 0, with a URI in the intent
 * data, or as request 1, which reads a disk-cache file named by the dialog. Both are sent to the
 * system crop screen, and its result (request 2) is stored in mBitmap by getImageToView. feedback
 * checks the text, then loadFeedBackRequest posts request 6006 and attaches mBitmap when it is
 * set. handleMessage closes the screen on errcode 0, and onDestroy recycles mBitmap.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SelectPhotoDialog;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.BaseResponse;
import com.sylanix.http.entity.SylanixFeedbackRq;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.FileUtil;
import com.sylanix.view.util.SDCardTools;
import com.sylanix.view.util.T;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedBackActivity extends SylanixActivity implements TextWatcher{
	private TextView tvTxtLen;
	private EditText etContent;
	private ImageView ivPhoto,ivClear;
	private SelectPhotoDialog photoDialog;
	/**
	 * Cropped picture to attach; null when none was chosen or after it is cleared.
	 */
	private Bitmap mBitmap = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sylanix_activity_feedback);
		init();
		initView();
	}
	
	private void initView() {
		tvTxtLen = (TextView)findViewById(R.id.sylanix_tv_feedback_txt_len);
		etContent = (EditText)findViewById(R.id.sylanix_et_feedback_content);
		ivPhoto = (ImageView)findViewById(R.id.sylanix_iv_feedback_photo);
		ivClear = (ImageView)findViewById(R.id.sylanix_iv_feedback_clear);
		
		TopTitleLayout title = new TopTitleLayout(this);
		title.setTitle(getString(R.string.feedback));
		
		etContent.addTextChangedListener(this);
		
		photoDialog = new SelectPhotoDialog(this); 
	}
	
	/**
	 * 提交意见反馈，选了图片时附上URL编码后的base64 PNG截图
	 * @param info 意见反馈内容
	 */
	private void loadFeedBackRequest(String info){
		if(mLoginEntity != null && isNetAvailable(true)){
			mLoadDialog.show();
			mLoadDialog.setRq(6006);
			SylanixFeedbackRq rq = new SylanixFeedbackRq();
			rq.studentId = mLoginEntity.studentId;
			rq.schoolCode = mLoginEntity.SchoolCode;
			rq.leaveInfo = info;
			if(mBitmap!= null){
				try {
					// Base64.DEFAULT inserts line breaks, so they are removed before URL-encoding.
					// UTF-8 is a charset Java always supports, so the catch is not expected to
					// run; if it did, the request would go out without the picture.
					rq.screenShots = URLEncoder.encode(convertIconToString(mBitmap).replaceAll("\n", ""), "utf-8");
					rq.ext = "png";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			HttpMessage.getinstance().result(this, 6006, rq, "POST", this);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Recycling frees the bitmap's pixel memory at once instead of waiting for garbage
		// collection.
		if(mBitmap != null){
			if(!mBitmap.isRecycled()){
				mBitmap.recycle();
			}
			mBitmap = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		mLoadDialog.dismiss();
		if(msg.what ==  0){
			String str = (String)msg.obj;
		}
		// Only network replies are acted on. Success thanks the user and closes the screen; any
		// other errcode shows the server message and keeps the text for another try.
		if(msg.getData().getBoolean("isNetWork")){
			switch (msg.what) {
			case 6006:
				BaseResponse rs = (BaseResponse)msg.getData().getParcelable("result");
				if(rs != null){
					if(rs.errcode == 0){
						T.show(mContext, "感谢您的反馈,我们将努力做得更好!");
						finish();
					}else{
						T.show(mContext, rs.errmsg);
					}
				}
				break;
			default:
				break;
			}
		}
		return false; 
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(s != null){
			// Shows the characters left out of 100; e.g. after 37 characters it shows 63 followed
			// by the word string.
			tvTxtLen.setText(100 - s.length() + getString(R.string.word));
		}
	}

	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so backing out of the picker or crop screen changes
		// nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				startPhotoZoom(data.getData());
				break;
			case 1:
				if(SDCardTools.hasSdcard()){
					// Rebuilds the disk-cache path from the file name the dialog holds and crops
					// that file.
					File tempFile = FileUtil.getDiskCacheDir(mContext, photoDialog.flieName);
					startPhotoZoom(Uri.fromFile(tempFile));
				}else{
					T.show(this,R.string.sdcard_not_available);
				}
				break;
			case 2:
				// The crop screen can return without an intent, which would leave nothing to read.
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
	 * 裁剪图片方法实现
	 * @param uri
	 */
	 public void startPhotoZoom(Uri uri) {
	        Intent intent = new Intent("com.android.camera.action.CROP");
	        intent.setDataAndType(uri, "image/*");
	        // crop为true是设置在开启的intent中设置显示的view可以剪裁
	        intent.putExtra("crop", "true");

	        // aspectX aspectY 是宽高的比例
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);

	        // outputX,outputY 是剪裁图片的宽高
	        intent.putExtra("outputX", 320);
	        intent.putExtra("outputY", 320);
	        // Asks the crop screen to return the bitmap inline in the result extras under "data",
	        // which is where getImageToView reads it.
	        intent.putExtra("return-data", true);
	        // Request code 2 routes the cropped result to the case in onActivityResult that calls
	        // getImageToView.
	        startActivityForResult(intent, 2);
	    }
	 
	/**
	 * 保存裁剪之后的图片数据
	 *
	 * @param data
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The 320x320 crop arrives as a Parcelable bitmap; showing the clear button lets the
			// user drop it again.
			mBitmap = extras.getParcelable("data");
			ivPhoto.setImageBitmap(mBitmap);
			ivClear.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 将图片转为PNG格式的base64字符串
	 * @param bitmap
	 * @return
	 */
	public String convertIconToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored by the encoder.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] appicon = baos.toByteArray();// 转为byte数组
		return Base64.encodeToString(appicon, Base64.DEFAULT);

	}
	
	/**
	 * 发送意见反馈
	 * @param v
	 */
	public void feedback(View v){
		String content = etContent.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			T.show(mContext, "请填写反馈内容!");
		}else{
			loadFeedBackRequest(content);
		}
	}
	
	public void selectPhoto(View v) {
		switch (v.getId()) {
		case R.id.sylanix_iv_feedback_clear:
			// With mBitmap null, loadFeedBackRequest sends no picture fields.
			mBitmap = null;
			ivPhoto.setImageBitmap(mBitmap);
			ivClear.setVisibility(View.GONE);
			break;
		case R.id.sylanix_btn_feedback_select:
			// Recreated here in case it is missing, and shown only when not already visible, so
			// repeated taps do not stack dialogs.
			if(photoDialog == null){
				photoDialog = new SelectPhotoDialog(this); 
			}
			if(!photoDialog.isShowing()){
				photoDialog.show();
			}
			break;
		default:
			break;
		}
	}
}
