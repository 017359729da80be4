/*
 * Shows the logged-in student's service providers in a pull-to-refresh list and handles the
 * buttons on each row. Request 6003 fetches the list, and handleMessage swaps in the returned
 * list, rebuilds the adapter and switches between the list and the empty view. A row button
 * records that row's index in curIndex. The share dialog's bottom item then leads, after a
 * confirmation, to request 6018, which changes the certification state of the same row. A
 * successful 6018 reloads the list, and the list also reloads on pull-to-refresh and whenever the
 * screen restarts.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.adapter.MyServiceAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.SelectTelPhoneDialog;
import com.sylanix.custom.view.ShareDialog;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.BaseResponse;
import com.sylanix.http.entity.SylanixMyServiceRq;
import com.sylanix.http.entity.SylanixServiceRs;
import com.sylanix.http.entity.SylanixServiceRsEntity;
import com.sylanix.http.entity.SylanixUpdateCertRq;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.listener.OnItemButtonClick;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.T;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class MyServiceActivity extends SylanixActivity implements
		HttpRequesterIntf, OnItemButtonClick, ShareDialog.OnItemClick,
		XListView.IXListViewListener {
	private TopTitleLayout title;
	/**
	 * Request code shared by the search screen and the booking screen launched from this activity.
	 */
	private final int REQUEST_CODE_ADD_SERVICE = 1000;

	private XListView mListView;
	private MyServiceAdapter adapter;
	/**
	 * Each successful 6003 reply reassigns this reference rather than refilling it, so
	 * handleMessage builds a new adapter around the new list.
	 */
	private ArrayList<SylanixServiceRsEntity> services = new ArrayList<SylanixServiceRsEntity>();
	private LinearLayout ll_no_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getInstatnce().addAty(this); // 将界面加入栈
		setContentView(R.layout.sylanix_service);
		services = new ArrayList<SylanixServiceRsEntity>();
		initView();
		loadMyServiceRequest();
	}

	private ShareDialog shareDialog;

	@SuppressLint("NewApi")
	private void initView() {
		shareDialog = new ShareDialog(this);
		shareDialog.setItemClickListener(this);
		mListView = (XListView) findViewById(R.id.xlistview_car);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOverScrollMode(XListView.OVER_SCROLL_NEVER); // 去除边界阴影
		ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
		title = new TopTitleLayout(this) {
			@Override
			public void onClickRightButton(View view, Activity activity) {
				StatService.onEvent(MyServiceActivity.this,
						"my_service_click_add_service",
						"my_service_click_add_service", 1);
				// With no logged-in entity the add button does nothing. With a blank StudentName
				// the user goes to AddServiceNameEmptyActivity instead of the search, and no
				// result is awaited from it.
				if (MyServiceActivity.this.mLoginEntity != null) {
					if (!TextUtils.isEmpty(MyServiceActivity.this.mLoginEntity.StudentName)) {
						// 已填写用户名，可以去查询
						Intent intent = new Intent(MyServiceActivity.this.mContext,
								SearchServiceActivity.class);
						MyServiceActivity.this.startActivityForResult(intent,
								REQUEST_CODE_ADD_SERVICE);
					} else {
						Intent intent = new Intent(MyServiceActivity.this.mContext,
								AddServiceNameEmptyActivity.class);
						MyServiceActivity.this.mContext.startActivity(intent);
					}
				}
			}

		};
		title.setTitle(getString(R.string.my_service));
		title.getRightImageView().setVisibility(View.VISIBLE);
		title.getRightImageView().setImageResource(R.drawable.ic_add);
		adapter = new MyServiceAdapter(MyServiceActivity.this, services, this);
		mListView.setAdapter(adapter);
	}

	/**
	 * 请求我的服务
	 */
	private void loadMyServiceRequest() {
		// Nothing is sent when isNetAvailable(true) reports no connection; the reply is handled in
		// handleMessage under what == 6003.
		if (isNetAvailable(true)) {
			SylanixMyServiceRq studentRq = new SylanixMyServiceRq();
			studentRq.studentId = mLoginEntity.studentId;
			mLoadDialog.show();
			mLoadDialog.setRq(6003);
			HttpMessage.getinstance().result(this,
					6003, studentRq, "POST", this);
		}
	}

	/**
	 * 更新证书
	 */
	private void loadUpdateCertRequest() {
		// curIndex is -1 until a row button is pressed, and a reload may have replaced the list
		// since then, so an index outside the current list ends here without a request.
		if (curIndex < 0 || curIndex >= services.size())
			return;
		SylanixServiceRsEntity e = services.get(curIndex);
		if (e != null && isNetAvailable(true)) {
			mLoadDialog.show();
			mLoadDialog.setRq(6018);
			SylanixUpdateCertRq rq = new SylanixUpdateCertRq();
			rq.cerId = e.cerId;
			rq.providerType = e.providerType;
			rq.studentId = e.studentId;
			// Provider type 1 is identified by schoolCode, which is sent only when non-empty; any
			// other type is identified by teacherId.
			if (e.providerType == 1) {
				if (!TextUtils.isEmpty(e.schoolCode))
					rq.schoolCode = e.schoolCode;
			} else {
				rq.teacherId = e.teacherId;
			}
			// The new state follows the current one: cerState 1 sends state 3 and cerState 0 sends
			// 4. Any other cerState leaves rq.state at whatever SylanixUpdateCertRq starts with.
			if (e.cerState == 1) {
				// 之前为关系已确认
				rq.state = 3;
			}
			if (e.cerState == 0) {
				// 之前为等待确认
				rq.state = 4;
			}
			HttpMessage.getinstance().result(mContext,
					6018, rq, "POST",
					MyServiceActivity.this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// These steps run first for every message, so the spinner and the pull header close
		// whether or not the reply succeeded.
		if (mLoadDialog != null) {
			mLoadDialog.dismiss();
		}
		mListView.stopRefresh();
		super.handleMessage(msg);
		// what == 0 switches to the empty view regardless of the isNetWork flag checked below.
		if (msg.what == 0) {
			String result = (String) msg.obj;
			ll_no_data.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
		// Replies are acted on only when the data bundle carries isNetWork = true.
		boolean isNetwork = msg.getData().getBoolean("isNetWork");
		if (isNetwork) {
			switch (msg.what) {
			case 6003:
				SylanixServiceRs rs = msg.getData().getParcelable("result");
				if (rs != null) {
					if (rs.errcode == 0) {
						if (rs.data != null) {
							// 更新数据
							if (services != null)
								services.clear();
							// The response's list replaces the field, so the adapter is rebuilt
							// below; null or empty content shows the empty view instead.
							services = rs.data.content;
							if (services != null && services.size() > 0) {
								ll_no_data.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								adapter = new MyServiceAdapter(
										MyServiceActivity.this, services, this);
								mListView.setAdapter(adapter);
							} else {
								ll_no_data.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							}
						} else {
							// 返回内容为空
							ll_no_data.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						}
					} else {
						// 返回失败
						ll_no_data.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						// 提示错误信息
						T.show(mContext, rs.errmsg);
					}
				} else {
					// 请求失败
					ll_no_data.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// The event is logged for every 6018 reply. A success reloads the list through 6003 so
			// the row shows its new state, and a null reply does nothing more.
			case 6018:
				StatService.onEvent(MyServiceActivity.this,
						"my_service_click_cancel_cert",
						"my_service_click_cancel_cert", 1);
				BaseResponse r = msg.getData().getParcelable("result");
				if (r != null) {
					if (r.errcode == 0) {
						// 操作成功
						T.show(mContext, "处理成功!");
						// 刷新
						loadMyServiceRequest();
					} else {
						// 失败
						T.show(mContext, r.errmsg);
					}
				}
				break;

			default:
				break;
			}
		}
		return false;
	}

	/**
	 * 返回界面时刷新数据
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadMyServiceRequest();
	}

	/**
	 * Index of the row last looked up by getServiceEntity, that is, the row whose button was
	 * pressed most recently.
	 */
	private int curIndex = -1;

	@Override
	public void onItemButtonClick(int buttonId, int position) {
		SylanixServiceRsEntity e = getServiceEntity(position);
		if (e != null) {
			switch (buttonId) {
			case 1002:
				StatService.onEvent(MyServiceActivity.this,
						"my_service_click_order", "my_service_click_order", 1);
				// 点击约车按钮
				if (isNetAvailable(true)) {
					Intent intent = new Intent();
					// The + "" concatenation turns the values into strings, so a null becomes the
					// text "null".
					intent.putExtra("schoolCode", e.schoolCode + "");
					intent.putExtra("type", e.providerType);
					intent.putExtra("photoUrl", e.providerImg);
					intent.putExtra("name", e.providerName);
					intent.putExtra("teacherId", e.teacherId + "");
					intent.setClass(mContext, AddBookingCarActivity.class);
					startActivityForResult(intent,
							REQUEST_CODE_ADD_SERVICE);
				}
				break;
			case 1003:
				StatService.onEvent(MyServiceActivity.this,
						"my_service_click_share", "my_service_click_share", 1);
				if (shareDialog == null)
					shareDialog = new ShareDialog(this);
				// The link identifies the provider by schoolCode for type 1 and by teacherId
				// otherwise, the same split used by loadUpdateCertRequest.
				if (e.providerType == 1) {
					// 驾校
					shareDialog
							.setSocialLink("http://www.portal-host.example/protal/schoolInfo?schoolId="
									+ e.schoolCode
									+ "&schoolType="
									+ e.providerType);
				} else {
					shareDialog
							.setSocialLink("http://www.portal-host.example/protal/schoolInfo?schoolId="
									+ e.teacherId
									+ "&schoolType="
									+ e.providerType);
				}
				shareDialog.initSocialSDK();
				// A second press while the dialog is open closes it instead.
				if (!shareDialog.isShowing()) {
					shareDialog.show();
				} else {
					shareDialog.dismiss();
				}
				shareDialog.getBottomTv().setTextColor(
						getResources().getColor(R.color.cl_fd7037));
				// The bottom item's label follows cerState the same way onItemClick chooses
				// between its two confirmation texts.
				if (1 == e.cerState) {
					shareDialog.getBottomTv().setText(R.string.relieve_apply);
				} else {
					shareDialog.getBottomTv().setText(R.string.revoke_apply);
				}
				break;
			case 1004:
				// 点击电话按钮
				StatService.onEvent(MyServiceActivity.this,
						"my_service_click_tel", "my_service_click_tel", 1);
				String phone = e.providerPhone;
				if (!TextUtils.isEmpty(phone)) {
					SelectTelPhoneDialog di = new SelectTelPhoneDialog(this,
							false, phone, "");
					di.show();
				} else {
					T.show(mContext, R.string.phone_empty);
				}
				break;
			case 1005:
				// 剩余课时按钮
				int limit = StringUtil.getLimit(e.limit);
				if (limit == 1) {
					startActivity(new Intent(MyServiceActivity.this,
							ChargeActivity.class).putExtra("seller",
							e.schoolCode));
				} else if (limit == 2) {
					startActivity(new Intent(MyServiceActivity.this,
							BuyHoursActivity.class).putExtra("seller",
							e.schoolCode));
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Returns null for an empty list or a position outside 0..size-1 and then leaves curIndex
	 * unchanged. For example, with 3 rows position 3 gives null and keeps the old curIndex, while
	 * position 1 returns the second row and sets curIndex to 1.
	 */
	private SylanixServiceRsEntity getServiceEntity(int position) {
		SylanixServiceRsEntity e = null;
		if (services != null && services.size() >= 1) {
			if (position >= 0 && position < services.size()) {
				e = services.get(position);
				curIndex = position;
			}
		}
		return e;
	}

	@Override
	public void onItemClick(int buttonId, int position) {
		// The dialog's buttonId and position are ignored, and the row comes from curIndex instead;
		// while curIndex is still -1 nothing happens.
		SylanixServiceRsEntity e = getServiceEntity(curIndex);
		if (e != null) {
			StatService.onEvent(MyServiceActivity.this,
					"my_service_click_deal_cert",
					"my_service_click_deal_cert", 1);
			String title, content;
			if (e.cerState == 1) {
				title = "确定要解除教学关系吗?";
				content = "关系解除后您将不能再与该驾校/教练预约学车";
			} else {
				title = "确定要撤回教学关系认证吗?";
				content = "教练不再看到这条教学关系认证信息";
			}
			SylanixDialog dialog = new SylanixDialog(mContext, title, content,
					new SylanixDialog.OnDialogClickListener() {

						@Override
						public void onPositive(Dialog dialog) {
							loadUpdateCertRequest();
						}

						@Override
						public void onCancle(Dialog dialog) {
						}
					});
			dialog.show();
		}
	}

	@Override
	public void onRefresh(View v) {
		loadMyServiceRequest();
		// This closes the pull header at once, and handleMessage calls stopRefresh again when the
		// reply arrives.
		mListView.stopRefresh();
	}

	@Override
	public void onLoadMore(View v) {
	}

}
