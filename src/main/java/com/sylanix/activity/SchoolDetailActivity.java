/*
 * Shows one driving school's detail screen: a header with the school's profile, a block of its
 * services, then a paged list of student reviews, all inside one pull-to-refresh XListView.
 * onCreate reads the school id and type from the launching Intent and sends the detail (1006),
 * service (1007) and review (1002) requests. Each reply comes back through handleMessage under
 * that code, is stored in an activity field, and triggers a refresh of SchoolDetailAdapter, which
 * reads those fields directly when it binds rows. A non-null detail reply also wires the share,
 * enroll and call buttons and, for a logged-in user, asks for the favourite state (1008). That
 * state sets the label of the share dialog's bottom button, and tapping the button sends an update
 * (6014) and flips the local state without waiting for a reply.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.adapter.SchoolCocahServiceAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.SylanixRatingBar;
import com.sylanix.custom.view.SelectTelPhoneDialog;
import com.sylanix.custom.view.ShareDialog;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRsEntity;
import com.sylanix.http.entity.SylanixIndexGetServiceCocahRs;
import com.sylanix.http.entity.SylanixIndexIsFavRq;
import com.sylanix.http.entity.SylanixIndexIsFavRs;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRq;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRs;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRsEntity;
import com.sylanix.http.entity.SylanixIndexSchoolCocahDetailRq;
import com.sylanix.http.entity.SylanixIndexSchoolCocahDetailRs;
import com.sylanix.http.entity.SylanixIndexSchoolCocahServiceRq;
import com.sylanix.http.entity.SylanixIndexSchoolCocahServiceRs;
import com.sylanix.http.entity.SylanixIndexSchoolCocahServiceRsEntity;
import com.sylanix.http.entity.SylanixUpdateMyFavRq;
import com.sylanix.http.mapinfo.HttpConstantUtil;
import com.sylanix.http.mapinfo.UrlMapInfo;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.T;
import com.sylanix.view.util.TimeUtil;
import com.sylanix.view.util.ViewUtilTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements HttpRequesterIntf because each request passes this activity to HttpMessage as the
 * receiver of its reply. IXListViewListener delivers the list's pull-to-refresh and load-more
 * gestures to onRefresh and onLoadMore.
 */
public class SchoolDetailActivity extends SylanixActivity implements HttpRequesterIntf, XListView.IXListViewListener {

    private ImageLoaderUtil image_loader_util;
    private TextView rightBtn;
    private TextView tvBottom;
    private LinearLayout mSchoolLayout;
    private LinearLayout mSchoolLayoutCall;
    /**
     * Collects review rows across pages. The adapter receives this same list object through
     * refresh(list), so clearing it here also empties what the adapter shows.
     */
    private ArrayList<SylanixIndexNewAppraiseRsEntity> mAppraiseRsList;
    private List<SylanixIndexAllSchoolCocahRsEntity> mServiceCocahRsList;
    /**
     * Replaced as a whole by each successful 1007 reply. It starts empty, so the service block
     * keeps its list hidden until data arrives.
     */
    private ArrayList<SylanixIndexSchoolCocahServiceRsEntity> mServiceRsList;
    private XListView mListView;
    private SchoolDetailAdapter mIndexAdapter;
    /**
     * Starts as an empty entity so the header row can bind before the 1006 reply arrives. It is
     * then replaced by the reply's data, and if that data is null the header row is returned
     * unbound.
     */
    private SylanixIndexAllSchoolCocahRsEntity mSchoolDetail;
    private ImageView leftBtn;
    private TextView topTitle;
    private SchoolCocahServiceAdapter mServiceAdapter;
    /**
     * Taken from the "schoolid" extra and sent as the id in every request here, in the share link
     * and to the coach list screen.
     */
    private String mSchoolID;
    /**
     * Number of the next review page to request. It is 1 at start and after a pull-refresh, and it
     * moves forward only when a reply for exactly this page brings rows.
     */
    private int page = 1;
    /**
     * Favourite state as seen by the share dialog's bottom button. It is re-derived from
     * mFavStauts on every header bind and flipped by taps on that button.
     */
    private boolean favFlag = false;
    /**
     * Taken from the "type" extra, default 1. It is sent with the detail and favourite-update
     * requests and passed to LocationActivity, while the service and review requests always send
     * "1".
     */
    private int mType = 1;
    /**
     * "0" means the school is not a favourite, and any other value is treated as a favourite. It
     * is set from the 1008 reply or by the user's toggle.
     */
    private String mFavStauts = "0";
    /**
     * Built on the first call tap and reused afterwards, so it keeps the phone and description
     * from the detail that was loaded at that moment.
     */
    private SelectTelPhoneDialog telDialog = null;
    private ShareDialog shareDialog;
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sylanix_school_detail);
        mSchoolID = getIntent().getStringExtra("schoolid");
        mType = getIntent().getIntExtra("type", 1);
        // The share dialog and its bottom TextView must exist before any row binds, because the
        // header binding sets their text and click listener.
        shareDialog = new ShareDialog(SchoolDetailActivity.this);
        // The shared link carries this school's id and a fixed school type.
        shareDialog.setSocialLink("http://www.drivingapp.example/protal/schoolInfo?schoolId=" + mSchoolID
                + "&schoolType=1");
        shareDialog.initSocialSDK();
        tvBottom = shareDialog.getBottomTv();
        // initView runs before the requests because reply handling uses mListView and
        // mIndexAdapter.
        initView();
        // The three requests go out one after another, and their replies may arrive in any order.
        // Each reply refreshes the adapter on its own, so the screen fills in piece by piece.
        loadDetailRequest();
        loadServiceRequest();
        loadNewAppraise();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the accumulated review rows. The adapter holds the same list object, so it also
        // ends up empty.
        if (mAppraiseRsList != null) {
            mAppraiseRsList.clear();
        }
    }

    private void initView() {
        // Empty holders are created before the adapter is attached so that the first bind never
        // sees a null list or a null detail.
        mAppraiseRsList = new ArrayList<SylanixIndexNewAppraiseRsEntity>();
        mServiceRsList = new ArrayList<SylanixIndexSchoolCocahServiceRsEntity>();
        mSchoolDetail = new SylanixIndexAllSchoolCocahRsEntity();
        mServiceCocahRsList = new ArrayList<SylanixIndexAllSchoolCocahRsEntity>();
        image_loader_util = ImageLoaderUtil.getInstance_2(SchoolDetailActivity.this);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("详情");
        rightBtn = (TextView) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        mSchoolLayout = (LinearLayout) findViewById(R.id.ll_join);
        mSchoolLayoutCall = (LinearLayout) findViewById(R.id.ll_call);
        mListView = (XListView) findViewById(R.id.schoolDetaillistview);
        mIndexAdapter = new SchoolDetailAdapter(SchoolDetailActivity.this);
        mListView.setAdapter(mIndexAdapter);
        // Load-more stays off until a review reply shows that more rows remain than are loaded.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);

    }

    /**
     * Requests review page `page` for this school, with the page size taken from BaseApplication.
     * The reply is handled under code 1002, which appends rows and moves `page` forward.
     */
    private void loadNewAppraise() {
        if (ViewUtilTools.isNetworkAvailable(mContext)) {
            SylanixIndexNewAppraiseRq rq = new SylanixIndexNewAppraiseRq();
            rq.pagenum = page;
            rq.pagesize = BaseApplication.mPageSizeMin;
            rq.id = mSchoolID;
            rq.type = "1";
            // The loading dialog is tagged with the same code the request uses. handleMessage
            // later receives the reply with msg.what equal to that code.
            mLoadDialog.setRq(1002);
            HttpMessage.getinstance().result(SchoolDetailActivity.this, 1002,
                    rq, "POST", this);
        } else {
            mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
            mToast.show();
            // When offline, the load-more footer is stopped here because no reply will come to
            // stop it.
            mListView.stopLoadMore();
        }
    }

    /**
     * Needs a logged-in user, since it reads mLoginEntity.studentId. The only caller is the 1006
     * reply handling, which checks login first, and the school id goes out as teacherid.
     */
    private void loadIsFavRequest() {
        if (ViewUtilTools.isNetworkAvailable(mContext)) {
            SylanixIndexIsFavRq rq = new SylanixIndexIsFavRq();
            rq.studentid = mLoginEntity.studentId;
            rq.teacherid = mSchoolID;
            mLoadDialog.setRq(1008);
            HttpMessage.getinstance().result(SchoolDetailActivity.this,
                    1008, rq, "POST", this);
        } else {
            mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
            mToast.show();
        }
    }

    /**
     * The only request here that shows the loading dialog. It is dismissed by the 1002 reply or by
     * a msg.what of 0.
     */
    private void loadDetailRequest() {
        if (ViewUtilTools.isNetworkAvailable(mContext)) {
            SylanixIndexSchoolCocahDetailRq rq = new SylanixIndexSchoolCocahDetailRq();
            rq.id = mSchoolID;
            // mType is sent as a string, so mType 2 becomes "2".
            rq.type = "" + mType;
            mLoadDialog.show();
            mLoadDialog.setRq(1006);
            HttpMessage.getinstance().result(SchoolDetailActivity.this, 1006, rq,
                    "POST", this);
        } else {
            mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
            mToast.show();
        }
    }

    private void loadServiceRequest() {
        if (ViewUtilTools.isNetworkAvailable(mContext)) {
            SylanixIndexSchoolCocahServiceRq rq = new SylanixIndexSchoolCocahServiceRq();
            rq.id = mSchoolID;
            rq.type = "1";
            mLoadDialog.setRq(1007);
            HttpMessage.getinstance().result(SchoolDetailActivity.this,
                    1007, rq, "POST", this);
        } else {
            mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
            mToast.show();
        }
    }

    /**
     * Sends "1" to add the school as a favourite and "0" to remove it. The switch in handleMessage
     * has no case for 6014, so its reply only passes through the shared handling at the top of
     * that method.
     */
    private void loadUpdateFavRequest(String mState) {
        if (ViewUtilTools.isNetworkAvailable(mContext)) {
            SylanixUpdateMyFavRq rq = new SylanixUpdateMyFavRq();
            rq.studentId = mLoginEntity.studentId;
            rq.teacherId = mSchoolID;
            rq.state = mState;
            rq.type = "" + mType;
            mLoadDialog.setRq(6014);
            HttpMessage.getinstance().result(SchoolDetailActivity.this,
                    6014, rq, "POST", this);
        } else {
            mToast = ViewUtilTools.getToastInstance(SchoolDetailActivity.this, "网络不稳定，请重新连接后再试吧~", -1);
            mToast.show();
        }
    }

    /**
     * Row layout: position 0 is the school header, position 1 is the service block, and positions
     * from 2 on are reviews. With 3 reviews, getCount returns 5, and positions 2, 3 and 4 map to
     * review indices 0, 1 and 2.
     */
    public class SchoolDetailAdapter extends BaseAdapter {
        private Context context;
        private List<SylanixIndexNewAppraiseRsEntity> list;
        /**
         * 是否显示展示更多控件
         */
        private boolean isShowMoreService = true;
        /**
         * These holder fields are shared by all rows. getView reassigns the matching one before
         * binding, so during a bind it refers to the row being bound.
         */
        private ViewHolder viewHolder;
        private TitleViewHolder mTitleHolder;
        private ServiceViewHolder mServiceHolder;

        public SchoolDetailAdapter(Context context) {
            this.context = context;
            this.isShowMoreService = true;
            this.list = new ArrayList<SylanixIndexNewAppraiseRsEntity>();

        }

        /**
         * Rebinds all rows without changing the review list. It is used when only activity fields
         * such as mSchoolDetail, mServiceRsList or mFavStauts have changed.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        /**
         * A null argument keeps the current list. A non-null one is adopted by reference, not
         * copied.
         */
        public void refresh(List<SylanixIndexNewAppraiseRsEntity> list) {
            if (list != null) {
                this.list = list;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 maps to type 0 and position 1 to type 1. Position 2 returns itself, which
            // is 2, and every later position returns 2, so all reviews share one type. These
            // values must stay below the 3 returned by getViewTypeCount.
            return position >= 3 ? 2 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // A new view is inflated only when ListView has no recycled view of this type.
            // Otherwise the holder stored in the tag is reused, and since recycled views come back
            // only for the same view type, the casts below match.
            if (convertView == null) {
                if (type == 0) {
                    mTitleHolder = new TitleViewHolder();
                    convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.sylanix_school_detail_title, null);
                    mTitleHolder.image_school = (ImageView) convertView.findViewById(R.id.image_school);
                    mTitleHolder.title_school = (TextView) convertView.findViewById(R.id.title_school);
                    mTitleHolder.school_safe = (ImageView) convertView.findViewById(R.id.school_safe);
                    mTitleHolder.school_cert = (ImageView) convertView.findViewById(R.id.school_cert);
                    mTitleHolder.rbLevel = (SylanixRatingBar) convertView.findViewById(R.id.sylanix_rb_level);
                    mTitleHolder.count_tv = (TextView) convertView.findViewById(R.id.count_tv);
                    mTitleHolder.ll_fav = (LinearLayout) convertView.findViewById(R.id.ll_fav);
                    mTitleHolder.fav_img = (ImageView) convertView.findViewById(R.id.fav_img);
                    mTitleHolder.school_fav = (TextView) convertView.findViewById(R.id.school_fav);
                    mTitleHolder.image_preferred = (ImageView) convertView.findViewById(R.id.image_preferred);
                    mTitleHolder.school_loc = (RelativeLayout) convertView.findViewById(R.id.school_loc);
                    mTitleHolder.school_desc = (RelativeLayout) convertView.findViewById(R.id.school_desc);
                    mTitleHolder.school_book_teacher = (RelativeLayout) convertView.findViewById(R.id.school_book_teacher);
                    mTitleHolder.school_book_teacher_num = (TextView) convertView.findViewById(R.id.school_book_teacher_num);
                    convertView.setTag(mTitleHolder);
                } else if (type == 1) {
                    mServiceHolder = new ServiceViewHolder();
                    convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.sylanix_school_detail_service,
                            null);
                    mServiceHolder.gap_view = convertView.findViewById(R.id.gap_view);
                    mServiceHolder.school_service_xlistview = (ListView) convertView.findViewById(R.id.school_service_xlistview);
                    mServiceHolder.school_service_more = (RelativeLayout) convertView.findViewById(R.id.school_service_more);
                    mServiceHolder.student_comm = (TextView) convertView.findViewById(R.id.student_comm);
                    convertView.setTag(mServiceHolder);
                } else if (type == 2) {
                    viewHolder = new ViewHolder();
                    convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.sylanix_index_adpater_item, null);
                    viewHolder.ll_item = (RelativeLayout) convertView.findViewById(R.id.ll_item);
                    viewHolder.itemPic = (CircleImageView) convertView.findViewById(R.id.info_pic);
                    viewHolder.itemTitle = (TextView) convertView.findViewById(R.id.title_name);
                    viewHolder.itemStudent = (TextView) convertView.findViewById(R.id.title_student);
                    viewHolder.itemTitleTime = (TextView) convertView.findViewById(R.id.comment_time);
                    viewHolder.itemTeacher = (TextView) convertView.findViewById(R.id.title_teacher);
                    viewHolder.rbLevel = (SylanixRatingBar) convertView.findViewById(R.id.sylanix_rb_level);
                    // The row's position is stored on its root only when the view is first
                    // inflated.
                    viewHolder.ll_item.setTag(position);
                    convertView.setTag(viewHolder);
                }
            } else {
                if (type == 0) {
                    mTitleHolder = (TitleViewHolder) convertView.getTag();
                } else if (type == 1) {
                    mServiceHolder = (ServiceViewHolder) convertView.getTag();
                } else if (type == 2) {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
            }

            if (type == 0) {
                // Covers a 1006 reply whose data was null.
                if (mSchoolDetail == null) {
                    return convertView;
                }
                if (!TextUtils.isEmpty(mSchoolDetail.schoolImg)) {
                    ImageLoader.getInstance().displayImage(mSchoolDetail.schoolImg, mTitleHolder.image_school,
                            ImageLoaderUtil.getSchoolOptions());
                } else {
                    mTitleHolder.image_school.setImageResource(R.drawable.school_default);
                }
                if (mSchoolDetail.security == 1) {
                    mTitleHolder.school_safe.setVisibility(View.VISIBLE);
                } else {
                    mTitleHolder.school_safe.setVisibility(View.GONE);
                }
                if (mSchoolDetail.certification == 1) {
                    mTitleHolder.school_cert.setVisibility(View.VISIBLE);
                } else {
                    mTitleHolder.school_cert.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mSchoolDetail.schoolName)) {
                    mTitleHolder.title_school.setText(mSchoolDetail.schoolName);
                }
                // For example, reviewsstudentcount "12" and reviewscount 30 give "来自 12个用户 30
                // 条评价". An empty student count gives "来自 0 个用户 30 条评价".
                String countText = "";
                if (!TextUtils.isEmpty(mSchoolDetail.reviewsstudentcount)) {
                    countText = "来自 " + mSchoolDetail.reviewsstudentcount + "个用户 ";
                } else {
                    countText = "来自 0 个用户 ";
                }
                countText += mSchoolDetail.reviewscount + " 条评价";
                mTitleHolder.count_tv.setText(countText);
                // The share dialog's bottom button mirrors the favourite state: the one last
                // fetched from the server, or the user's own toggle since then.
                if (mFavStauts.equals("0")) {
                    favFlag = false;
                    shareDialog.setBottomText("收藏驾校");
                    shareDialog.setBottomTextColor(getResources().getColor(R.color.cl_428dff));

                } else {
                    favFlag = true;
                    shareDialog.setBottomText("取消收藏");
                    shareDialog.setBottomTextColor(getResources().getColor(R.color.cl_428dff));
                }
                // The listener is attached again on every header bind and replaces the previous
                // one, so it always reads the current favFlag.
                tvBottom.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A logged-out user is sent to the login screen, and the favourite state
                        // does not change.
                        if (mSp.getIsLogined() == false) {
                            Intent intent = new Intent(SchoolDetailActivity.this, MyLoginActivity.class);
                            startActivity(intent);
                        } else {
                            if (!favFlag) {
                                // 收藏
                                favFlag = true;
                                mFavStauts = "1";
                                // 发请求
                                loadUpdateFavRequest("1");
                                shareDialog.setBottomText("取消收藏");
                                shareDialog.setBottomTextColor(getResources().getColor(R.color.cl_428dff));
                                // Each tap toggles the dialog: it is shown if hidden and closed if
                                // open.
                                if (!shareDialog.isShowing()) {
                                    shareDialog.show();
                                } else {
                                    shareDialog.dismiss();
                                }
                                Toast.makeText(mContext, "收藏成功!", Toast.LENGTH_SHORT).show();
                            } else {
                                favFlag = false;
                                mFavStauts = "0";
                                // 取消收藏
                                // 发请求
                                loadUpdateFavRequest("0");
                                shareDialog.setBottomText("收藏驾校");
                                shareDialog.setBottomTextColor(getResources().getColor(R.color.cl_428dff));
                                if (!shareDialog.isShowing()) {
                                    shareDialog.show();
                                } else {
                                    shareDialog.dismiss();
                                }
                                Toast.makeText(mContext, "已经取消收藏!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                // Despite its name, this row opens the phone dialog. At least one of schoolMobile
                // and description must be non-empty for the dialog to open.
                mTitleHolder.ll_fav.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(mSchoolDetail.schoolMobile) && TextUtils.isEmpty(mSchoolDetail.description)) {
                            Toast.makeText(mContext, "驾校没有预留电话", Toast.LENGTH_SHORT).show();
                        } else {
                            if (telDialog == null)
                                telDialog = new SelectTelPhoneDialog(SchoolDetailActivity.this, true, mSchoolDetail.schoolMobile,
                                        mSchoolDetail.description);
                            if (!telDialog.isShowing())
                                telDialog.show();
                        }
                    }
                });
                if (mSchoolDetail.preferred == 1) {
                    mTitleHolder.image_preferred.setVisibility(View.VISIBLE);
                } else {
                    mTitleHolder.image_preferred.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mSchoolDetail.level)) {
                    float rating = 0;
                    try {
                        // The level text is parsed and then truncated to whole stars, so "4.5"
                        // gives 4. Text that cannot be parsed leaves the rating at 0.
                        rating = Float.parseFloat(mSchoolDetail.level);
                    } catch (Exception e) {
                    }
                    mTitleHolder.rbLevel.setRating((int) rating);
                }

                mTitleHolder.school_loc.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The location screen gets the loaded detail's school id together with
                        // this activity's mType.
                        Intent intent = new Intent(SchoolDetailActivity.this, LocationActivity.class);
                        intent.putExtra("schoolid", mSchoolDetail.schoolId);
                        intent.putExtra("type", mType);
                        startActivity(intent);

                    }
                });
                mTitleHolder.school_desc.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The school page needs a loaded detail with a school id. Its address is
                        // built from the host for the current UrlMapInfo mode plus the school's id
                        // and type. Without a school id, the user is asked to pull to refresh.
                        if (mSchoolDetail != null && !TextUtils.isEmpty(mSchoolDetail.schoolId)) {
                            String tmp_url = HttpConstantUtil.getHostUrl(UrlMapInfo.getInstance().getMode(), false)
                                    + "/hxc_app/index.jsp?id=" + mSchoolDetail.schoolId
                                    + "&type=" + mSchoolDetail.type;
                            Intent intent = new Intent(SchoolDetailActivity.this, WebViewDetailActivity.class);
                            intent.putExtra("url", tmp_url);
                            intent.putExtra("title", "驾校简介");
                            startActivity(intent);
                        } else {
                            T.show(mContext, "驾校信息加载失败,请下拉刷新后重试!");
                        }
                    }
                });

                mTitleHolder.school_book_teacher.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Uses mSchoolID rather than the detail's id, so this screen can open
                        // before the detail has loaded. The extras also carry type 1 and the
                        // detail's member count.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        intent.putExtra("type", 1);
                        intent.putExtra("schoolId", mSchoolID);
                        intent.putExtra("count", mSchoolDetail.members);
                        intent.setClass(mContext, BelongSchoolAllCocahActivity.class);
                        startActivity(intent);
                    }
                });

                // For example, 8 members are shown as "8 名直属教练 >".
                mTitleHolder.school_book_teacher_num.setText(mSchoolDetail.members + " 名直属教练 >");

            } else if (type == 1) {

                if (mServiceRsList == null) {
                    return convertView;
                }
                // An empty service list hides both the inner list and the gap view above it.
                if (mServiceRsList.size() <= 0) {
                    mServiceHolder.school_service_xlistview.setVisibility(View.GONE);
                    mServiceHolder.gap_view.setVisibility(View.GONE);
                } else {
                    mServiceHolder.school_service_xlistview.setVisibility(View.VISIBLE);
                }
                // A new service adapter is built on every bind, using the detail's type and phone
                // as they are at that moment.
                mServiceAdapter = new SchoolCocahServiceAdapter(context, mSchoolDetail.type, mSchoolDetail.schoolMobile);

                mServiceHolder.school_service_xlistview.setAdapter(mServiceAdapter);
                // With two or fewer services, all are shown and the "more" row is hidden. With
                // more than two, only the first two are shown until "more" is tapped. For example,
                // 5 services show 2 rows plus "more", and a tap shows all 5.
                if (mServiceRsList.size() <= 2) {
                    mServiceHolder.school_service_more.setVisibility(View.GONE);
                    mServiceAdapter.refresh(mServiceRsList);
                    // The inner ListView sits inside another list, so its height is set here to
                    // fit every child row.
                    ViewUtilTools.setListViewHeightBasedOnChildren(context, mServiceHolder.school_service_xlistview);
                } else {
                    mServiceHolder.school_service_more.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 显示全部的服务
                            isShowMoreService = false;
                            mServiceHolder.school_service_more.setVisibility(View.GONE);
                            mServiceAdapter.refresh(mServiceRsList);
                            ViewUtilTools.setListViewHeightBasedOnChildren(context, mServiceHolder.school_service_xlistview);
                        }
                    });
                    // isShowMoreService stays false after the first "more" tap, so later rebinds
                    // keep the full list expanded.
                    if (isShowMoreService) {
                        mServiceHolder.school_service_more.setVisibility(View.VISIBLE);
                        ArrayList<SylanixIndexSchoolCocahServiceRsEntity> mTempList = new ArrayList<SylanixIndexSchoolCocahServiceRsEntity>();
                        mTempList.add(mServiceRsList.get(0));
                        mTempList.add(mServiceRsList.get(1));
                        mServiceAdapter.refresh(mTempList);
                    } else {
                        mServiceHolder.school_service_more.setVisibility(View.GONE);
                        mServiceAdapter.refresh(mServiceRsList);
                    }
                    ViewUtilTools.setListViewHeightBasedOnChildren(context, mServiceHolder.school_service_xlistview);
                }
                mServiceHolder.student_comm.setText(mSchoolDetail.reviewscount + "");
            } else if (type == 2) {
                // Review rows exist only when the list is non-empty, because getCount is then
                // above 2. This check stops an empty list from reaching the index math below.
                if (list == null || list.isEmpty()) {
                    return convertView;
                }
                // The first two rows are the header and the service block, so review position 2
                // reads list index 0.
                int dataIndex = position - 2;
                if (!TextUtils.isEmpty(list.get(dataIndex).studentImg)) {
                    image_loader_util.displayImage(list.get(dataIndex).studentImg, viewHolder.itemPic);
                } else {
                    viewHolder.itemPic.setImageResource(com.sylanix.third.R.drawable.default_icon);
                }
                viewHolder.itemStudent.setText(list.get(dataIndex).studentName + " 评价");
                viewHolder.itemTeacher.setText(list.get(dataIndex).teacherName + "教练");
                viewHolder.itemTitle.setText(list.get(dataIndex).reviews);
                // drivingTime is turned into display text by TimeUtil.
                viewHolder.itemTitleTime.setText(TimeUtil.getDateAndTimeString(list.get(dataIndex).drivingTime));

                if (!TextUtils.isEmpty(list.get(dataIndex).level)) {
                    float rating = 0;
                    try {
                        rating = Float.parseFloat(list.get(dataIndex).level);
                    } catch (Exception e) {
                    }
                    viewHolder.rbLevel.setRating((int) rating);
                }

            }
            return convertView;
        }

        private class ServiceViewHolder {
            View gap_view;
            ListView school_service_xlistview;
            RelativeLayout school_service_more;
            TextView student_comm;
        }

        private class TitleViewHolder {
            ImageView image_school;
            TextView title_school;
            ImageView school_safe;
            ImageView school_cert;
            SylanixRatingBar rbLevel;
            TextView count_tv;
            LinearLayout ll_fav;
            ImageView fav_img;
            TextView school_fav;
            ImageView image_preferred;
            RelativeLayout school_loc;
            RelativeLayout school_desc;
            RelativeLayout school_book_teacher;
            TextView school_book_teacher_num;
        }

        private class ViewHolder {
            RelativeLayout ll_item;
            CircleImageView itemPic;
            TextView itemTitle;
            TextView itemStudent;
            TextView itemTeacher;
            TextView itemTitleTime;
            SylanixRatingBar rbLevel;
        }
    }

    @Override
    public void onRefresh(View view) {
        // The old reviews are cleared and the rows rebound so that stale reviews disappear before
        // the new replies arrive.
        if (mAppraiseRsList != null && !mAppraiseRsList.isEmpty()) {
            mAppraiseRsList.clear();
            mIndexAdapter.refresh();
        }
        // restart the appraise paging from the first page
        page = 1;
        // All three requests are sent again. The 1006 reply then also asks again for the favourite
        // state of a logged-in user.
        loadDetailRequest();
        loadServiceRequest();
        loadNewAppraise();
        // The refresh header is stopped without waiting for replies. handleMessage stops it again
        // on every message.
        mListView.stopRefresh();
        // The "last refreshed" label shows month-day and a 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
        String date = format.format(new Date());
        mListView.setRefreshTime(date);

    }

    @Override
    public void onLoadMore(View view) {
        // Requests the page number that the last successful 1002 reply advanced to.
        loadNewAppraise();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both list indicators are stopped on every message, whatever its code.
        mListView.stopLoadMore();
        mListView.stopRefresh();
        super.handleMessage(msg);
        // A msg.what of 0 closes the loading dialog and shows the network-error text. Processing
        // then continues with the bundle check below.
        if (msg.what == 0) {
            String code = (String) msg.obj;
            mLoadDialog.dismiss();
            T.show(this, R.string.net_not_stale);
        }

        Bundle data = msg.getData();
        boolean isNetWork = data.getBoolean("isNetWork");

        // Without the isNetWork flag in the bundle, the message changes no data.
        if (!isNetWork) {
            return false;
        }
        switch (msg.what) {
            case 1006:
                SylanixIndexSchoolCocahDetailRs mSchoolRs = (SylanixIndexSchoolCocahDetailRs) data.getParcelable("result");
                if (mSchoolRs != null) {
                    // This errcode is a string parsed as an int. A non-zero value shows the
                    // server's message and keeps the previous detail.
                    if (Integer.parseInt(mSchoolRs.errcode) != 0) {
                        Toast.makeText(mContext, mSchoolRs.errmsg, Toast.LENGTH_SHORT).show();
                    } else {
                        mSchoolDetail = mSchoolRs.data;
                        mIndexAdapter.refresh();
                    }
                    // The share, enroll and call buttons get listeners only once a non-null detail
                    // reply has arrived, even if it carried an error code. Until then, tapping
                    // them does nothing.
                    rightBtn.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showShareDialog();
                        }
                    });
                    mSchoolLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SchoolDetailActivity.this, EnrollActivity.class);
                            // The school id is sent as the school, service and teacher id alike,
                            // with a fixed type "school" and gender "0".
                            intent.putExtra("type", "school");
                            intent.putExtra("teacher_type", mSchoolDetail.type);
                            intent.putExtra("school_id", mSchoolDetail.schoolId);
                            intent.putExtra("service_id", mSchoolDetail.schoolId);
                            intent.putExtra("teacher_id", mSchoolDetail.schoolId);
                            intent.putExtra("gender", "0");
                            startActivity(intent);
                        }
                    });
                    mSchoolLayoutCall.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(mSchoolDetail.schoolMobile) && TextUtils.isEmpty(mSchoolDetail.description)) {
                                Toast.makeText(mContext, "驾校没有预留电话", Toast.LENGTH_SHORT).show();
                            } else {
                                // This is the same dialog instance the header's ll_fav row uses,
                                // so whichever is tapped first sets its content.
                                if (telDialog == null) {
                                    telDialog = new SelectTelPhoneDialog(SchoolDetailActivity.this, true,
                                            mSchoolDetail.schoolMobile, mSchoolDetail.description);
                                }
                                if (!telDialog.isShowing()) {
                                    telDialog.show();
                                }
                            }
                        }
                    });

                } else {
                    Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
                }
                // The favourite query runs after every detail reply, including refreshes, but only
                // for a logged-in user.
                if (mSp.getIsLogined()) {
                    loadIsFavRequest();
                }

                break;
            case 1007:
                SylanixIndexSchoolCocahServiceRs mServiceRs = (SylanixIndexSchoolCocahServiceRs) data.getParcelable("result");
                if (mServiceRs != null) {
                    if (Integer.parseInt(mServiceRs.errcode) != 0) {
                        Toast.makeText(mContext, mServiceRs.errmsg, Toast.LENGTH_SHORT).show();
                    } else {
                        // The service list is replaced by the reply's content. The adapter is then
                        // refreshed again after the branch, whatever the result.
                        mServiceRsList = mServiceRs.data.content;
                        mIndexAdapter.refresh();
                    }

                } else {
                    Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
                }
                mIndexAdapter.refresh();
                break;
            case 1002:
                mLoadDialog.dismiss();
                SylanixIndexNewAppraiseRs mRs = (SylanixIndexNewAppraiseRs) data.getParcelable("result");
                if (mRs != null) {
                    if (mRs.errcode != 0) {
                        Toast.makeText(mContext, mRs.errmsg, Toast.LENGTH_SHORT).show();
                    } else {
                        if (mRs.data != null) {
                            // A reply for page 1 clears the rows, so a fresh first page replaces
                            // the list instead of adding to it.
                            if (mRs.data.currentPage == 1 && mAppraiseRsList != null) {
                                mAppraiseRsList.clear();
                            }
                            // Rows are added only when the reply's page matches the page that was
                            // asked for. A late or repeated reply for another page is ignored, so
                            // rows are not duplicated. For example, with page 2 pending, a second
                            // reply for page 1 adds nothing.
                            if (mRs.data.result != null && !mRs.data.result.isEmpty() && mRs.data.currentPage == page) {
                                mAppraiseRsList.addAll(mRs.data.result);
                                page = mRs.data.currentPage + 1;
                            }
                            // Load-more stays enabled while fewer rows are loaded than totalRow.
                            // For example, with 25 rows in total and pages of 10, it stays on
                            // after 10 and 20 rows and turns off at 25.
                            if (mAppraiseRsList.size() < mRs.data.totalRow) {
                                mListView.setPullLoadEnable(true);
                            } else {
                                mListView.setPullLoadEnable(false);
                            }
                            mIndexAdapter.refresh(mAppraiseRsList);
                        }
                    }
                } else {
                    Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1008:
                SylanixIndexIsFavRs mFavRs = (SylanixIndexIsFavRs) data.getParcelable("result");
                if (mFavRs != null) {
                    if (Integer.parseInt(mFavRs.errcode) != 0) {
                        Toast.makeText(mContext, mFavRs.errmsg, Toast.LENGTH_SHORT).show();
                    } else {
                        // The server's state string is stored as is. The header bind then treats
                        // "0" as not a favourite and anything else as a favourite.
                        mFavStauts = mFavRs.data.state;
                        mIndexAdapter.refresh();
                    }
                } else {
                    Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1011:
                SylanixIndexGetServiceCocahRs mCocahRs = (SylanixIndexGetServiceCocahRs) data.getParcelable("result");
                if (mCocahRs != null) {
                    if (Integer.parseInt(mCocahRs.errcode) != 0) {
                        Toast.makeText(mContext, mCocahRs.errmsg, Toast.LENGTH_SHORT).show();
                    } else {
                        if (mCocahRs.data != null && mCocahRs.data.content != null) {
                            // The stored list changes only when the reply has both data and
                            // content. Otherwise the previous list is kept.
                            mServiceCocahRsList = mCocahRs.data.content;
                        }
                        mIndexAdapter.refresh();
                    }
                } else {
                    Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return false;
    }

    /**
     * Toggles the share dialog: it is shown if hidden and closed if open. A dialog built here in
     * the null branch gets no social link.
     */
    private void showShareDialog() {

        if (shareDialog == null) {
            shareDialog = new ShareDialog(SchoolDetailActivity.this);
            shareDialog.initSocialSDK();
        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        } else {
            shareDialog.dismiss();
        }

    }
}
