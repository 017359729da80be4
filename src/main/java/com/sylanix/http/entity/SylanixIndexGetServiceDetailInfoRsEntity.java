/*
 * Holds one product's detail reply as sixteen public strings and lets it travel between Android
 * components as a Parcelable. writeToParcel puts the strings into the parcel one after another,
 * and CREATOR.createFromParcel rebuilds a new instance by reading them back in that same sequence.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexGetServiceDetailInfoRsEntity extends BaseRequest implements Parcelable{//  获取商品详情数据实体
	public String serviceId;// 商品id 主键
	public String serviceName;//	商品名称
	public String servicePrice;//	商品价格
	public String schoolid;//	学校id
	public String schoolname;//	学校名称
	public String schooltype;//	驾校类型
	public String bestPraise;//	好评率
	public String teachers;//	教练姓名
	public String places;//	训练场地
	public String teachType;//	教学模式
	public String pattern;//	培训班型
	public String security;//	安全保障
	public String level;//	星级
	public String reviewscount;//	评论数目（总共）
	public String reviewsstudentcount;//	评价学生数目
	public String serviceContent;//	服务条款
	
	/**
	 * Android finds this public static field by the name CREATOR when unparceling the class, so
	 * its name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<SylanixIndexGetServiceDetailInfoRsEntity> CREATOR = new Parcelable.Creator<SylanixIndexGetServiceDetailInfoRsEntity>() {
		 @Override
		public SylanixIndexGetServiceDetailInfoRsEntity createFromParcel(Parcel source) {
			SylanixIndexGetServiceDetailInfoRsEntity p = new SylanixIndexGetServiceDetailInfoRsEntity();
			// A Parcel stores values without names, so each readString here pairs with the
			// writeString at the same position in writeToParcel; skipping or moving one read on
			// this side shifts every later value, e.g. dropping the serviceName read would put the
			// price text into serviceName.
			p.serviceId = source.readString();
			p.serviceName = source.readString();
			p.servicePrice = source.readString();
			p.schoolid = source.readString();
			p.schoolname = source.readString();
			p.schooltype = source.readString();
			p.bestPraise = source.readString();
			p.teachers = source.readString();
			p.places = source.readString();
			p.teachType = source.readString();
			p.pattern = source.readString();
			p.security = source.readString();
			p.level = source.readString();
			p.reviewscount = source.readString();
			p.reviewsstudentcount = source.readString();
			p.serviceContent = source.readString();
			return p;
		}

		@Override
		public SylanixIndexGetServiceDetailInfoRsEntity[] newArray(int size) {
			return new SylanixIndexGetServiceDetailInfoRsEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serviceId);
		dest.writeString(serviceName);
		dest.writeString(servicePrice);
		dest.writeString(schoolid);
		dest.writeString(schoolname);
		dest.writeString(schooltype);
		dest.writeString(bestPraise);
		dest.writeString(teachers);
		dest.writeString(places);
		dest.writeString(teachType);
		dest.writeString(pattern);
		dest.writeString(security);
		dest.writeString(level);
		dest.writeString(reviewscount);
		dest.writeString(reviewsstudentcount);
		dest.writeString(serviceContent);
	}
}
