/*
 * Holds one service search hit as four strings, two int flags and an address, and moves the id,
 * name, image, mobile and both flags through a Parcel in a fixed order. createFromParcel reads
 * four strings and then two ints, mirroring writeToParcel.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixSearchServiceRsEntity implements Parcelable{

	public String teacherid;
	/**
	 * 教师姓名
	 */
	public String teachername;
	/**
	 * 头像
	 */
	public String teacherimg;
	/**
	 * 电话
	 */
	public String teachermobile;
	/**
	 * 认证0 未认证1认证
	 */
	public int certification;
	/**
	 * 类型 0 平台1 个人自媒体
	 */
	public int type;
	/**
	 * 底层 地址
	 */
	public String address;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel d, int flags) {
		
		d.writeString(teacherid);
		d.writeString(teachername);
		d.writeString(teacherimg);
		d.writeString(teachermobile);
		// Sent with writeInt, so the 0/1 flag values stay numeric across the Parcel.
		d.writeInt(certification);
		d.writeInt(type);
	}
	
	public static final Parcelable.Creator<SylanixSearchServiceRsEntity> CREATOR = new Parcelable.Creator<SylanixSearchServiceRsEntity>() {

		@Override
		public SylanixSearchServiceRsEntity[] newArray(int size) {
			return new SylanixSearchServiceRsEntity[size];
		}

		@Override
		public SylanixSearchServiceRsEntity createFromParcel(Parcel s) {
			// Reads mirror the writes: teacherid, teachername, teacherimg and teachermobile as
			// strings, then certification and type as ints.
			SylanixSearchServiceRsEntity e = new SylanixSearchServiceRsEntity();
			
			e.teacherid = s.readString();
			e.teachername = s.readString();
			e.teacherimg = s.readString();
			e.teachermobile = s.readString();
			e.certification = s.readInt();
			e.type = s.readInt();
			
			return e;
		}
	};
}
