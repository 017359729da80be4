/*
 * Describes one product in a service list as eight strings covering its identity, teaching
 * details, price, type and a reference sales figure, and parcels them in the order id, name,
 * teachMode, teachScope, teachFeature, price, type, goodsCount for both writing and reading.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexSchoolCocahServiceRsEntity extends BaseRequest implements Parcelable{// 服务列表 请求返回实体
	public String id;//	商品Id
	public String name;//	商品名称 
	public String teachMode;//	教授方式 
	public String teachScope;//	适用范围 
	public String teachFeature;//	培训特点 
	/**
	 * price is text, as is goodsCount, so arithmetic on either needs parsing first, and that
	 * parsing must cope with a null or non-numeric value.
	 */
	public String price;//	课程价格
	public String type;//	商品类型
	public String goodsCount;//	参考销售量 
	
	public static final Parcelable.Creator<SylanixIndexSchoolCocahServiceRsEntity> CREATOR = new Parcelable.Creator<SylanixIndexSchoolCocahServiceRsEntity>() {
		 @Override
		public SylanixIndexSchoolCocahServiceRsEntity createFromParcel(Parcel source) {
			SylanixIndexSchoolCocahServiceRsEntity p = new SylanixIndexSchoolCocahServiceRsEntity();
			p.id= source.readString();
			p.name= source.readString();
			p.teachMode= source.readString();
			p.teachScope= source.readString();
			p.teachFeature= source.readString();
			p.price= source.readString();
			p.type= source.readString();
			p.goodsCount= source.readString();
			return p;
		}

		@Override
		public SylanixIndexSchoolCocahServiceRsEntity[] newArray(int size) {
			return new SylanixIndexSchoolCocahServiceRsEntity[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero, as only strings are written and no file descriptors are carried.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(teachMode);
		dest.writeString(teachScope);
		dest.writeString(teachFeature);
		dest.writeString(price);
		dest.writeString(type);
		dest.writeString(goodsCount);
	}
}
