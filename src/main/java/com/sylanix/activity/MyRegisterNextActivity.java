/*
 * Second registration screen: it collects a nickname and password, using the code and phone passed
 * in the launching Intent under "CODE" and "PHONE". init reads those extras, creates the loading
 * dialog and the handler, and wires the back button and the register button. A register tap runs
 * checkTheCode, and loadRegister runs only if that check passes. When the network is up,
 * loadRegister logs the phone, nickname and code.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CustomDialog;
import com.sylanix.view.util.ViewUtilTools;

public class MyRegisterNextActivity extends Activity implements View.OnClickListener{
	
	private Context con;
	ImageView mregister_back;
	EditText mregister_ni ,mregister_pw;
	Button mregister;
	/**
	 * Filled from the Intent extras in init; each stays null if its extra is absent.
	 */
	private String code,phone;
	private Intent in;
	
	
	/** 加载对话框 */
	private CustomDialog mDialog; 
	
	/** 消息处理器 */
	private ResponseHandler mHandler;
/**
 * 处理消息响应
 *
 */
private class ResponseHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg){
			int what=msg.what;
			// Relies on init having created mDialog before any message is handled.
			mDialog.dismiss();
			Bundle data=msg.getData();
			final boolean isNetWork=data.getBoolean("isNetWork");
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		con = this;
		setContentView(R.layout.sylanix_my_register_next);
		// init must follow setContentView, because its findViewById calls need the inflated
		// layout.
		init();
	}
	
	void init(){
		Intent in = getIntent();
		if(in!=null){
			code = in.getStringExtra("CODE");
			phone=in.getStringExtra("PHONE");
		}
		mDialog=CustomDialog.createDialog(this);
		mHandler=new ResponseHandler();
		mregister_back=(ImageView)this.findViewById(R.id.my_register_next_back);
		mregister_back.setOnClickListener(this);
		mregister =(Button)this.findViewById(R.id.my_register_next_btn);
		mregister.setOnClickListener(this);
		mregister_ni=(EditText)this.findViewById(R.id.my_register_next_nicheng);
		mregister_pw=(EditText)this.findViewById(R.id.my_register_next_password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_register_next_back:
			this.finish();
			break;
		case R.id.my_register_next_btn:
			// On failure, checkTheCode has already shown the matching toast, so nothing more is
			// done here.
			if(checkTheCode()){
				loadRegister(mregister_ni.getText().toString(),mregister_pw.getText().toString());
			}
			break;

		default:
			break;
		}
	}
	boolean checkTheCode(){
		boolean rt = false;
		String ni=mregister_ni.getText().toString();
		String pw=mregister_pw.getText().toString();
		// Either field empty shows a toast and keeps both inputs as typed.
		if(TextUtils.isEmpty(ni)||TextUtils.isEmpty(pw)){
			Toast.makeText(con, "昵称或密码不能为空", Toast.LENGTH_SHORT).show();
		}else if(pw.length()<6){
			Toast.makeText(con, "请输入正确的密码", Toast.LENGTH_SHORT).show();
			mregister_pw.setText("");
		}else{
			rt = true;
		}
		
		return rt;
	}
	
	public void loadRegister(String Nickname,String pw){
		// When offline, only a toast is shown and no registration step runs.
		if (!ViewUtilTools.isNetworkAvailable(con)) {
			ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1).show();
			}else{
				Log.d("MyRegisterNextActivity", "phone:"+phone+"昵称："+Nickname+"验证码："+code);
			} 
	}

}
