/*
 * Carries one enrollment record: the enrollee's name, mobile, area code, ID number and remark, the
 * detailId it belongs to, and an auth code with its state, creation and use times and the user who
 * used it. All thirteen fields are strings with plain getters and setters. The record crosses
 * component boundaries as a Parcel: writeToParcel writes the fields in one fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntryInfo implements Parcelable {

	private String enrollId;
	private String enrollUser;
	private String enrollMobile;
	private String enrollAreaCode;
	private String enrollIdNum;
	private String remark;
	private String detailId;
	private String authCode; // 核销码
	/**
	 * The state is text rather than an int, so compare it with equals against a string code such
	 * as "1".
	 */
	private String authCodeState; // 状态 0未使用 1已使用
	/**
	 * The creation time, use time and user fields stay as text; nothing here parses or checks
	 * them.
	 */
	private String authCodeCreateTime;
	private String authCodeUseTime;
	private String authCodeUseUserid;
	private String authCodeUseUsername;

	public void setEnrollId(String enrollId) {
		this.enrollId = enrollId;
	}

	public void setEnrollUser(String enrollUser) {
		this.enrollUser = enrollUser;
	}

	public void setEnrollMobile(String enrollMobile) {
		this.enrollMobile = enrollMobile;
	}

	public void setEnrollAreaCode(String enrollAreaCode) {
		this.enrollAreaCode = enrollAreaCode;
	}

	public void setEnrollIdNum(String enrollIdNum) {
		this.enrollIdNum = enrollIdNum;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getEnrollId() {
		return enrollId;
	}

	public String getEnrollUser() {
		return enrollUser;
	}

	public String getEnrollMobile() {
		return enrollMobile;
	}

	public String getEnrollAreaCode() {
		return enrollAreaCode;
	}

	public String getEnrollIdNum() {
		return enrollIdNum;
	}

	public String getRemark() {
		return remark;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getAuthCodeState() {
		return authCodeState;
	}

	public void setAuthCodeState(String authCodeState) {
		this.authCodeState = authCodeState;
	}

	public String getAuthCodeCreateTime() {
		return authCodeCreateTime;
	}

	public void setAuthCodeCreateTime(String authCodeCreateTime) {
		this.authCodeCreateTime = authCodeCreateTime;
	}

	public String getAuthCodeUseTime() {
		return authCodeUseTime;
	}

	public void setAuthCodeUseTime(String authCodeUseTime) {
		this.authCodeUseTime = authCodeUseTime;
	}

	public String getAuthCodeUseUserid() {
		return authCodeUseUserid;
	}

	public void setAuthCodeUseUserid(String authCodeUseUserid) {
		this.authCodeUseUserid = authCodeUseUserid;
	}

	public String getAuthCodeUseUsername() {
		return authCodeUseUsername;
	}

	public void setAuthCodeUseUsername(String authCodeUseUsername) {
		this.authCodeUseUsername = authCodeUseUsername;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A Parcel keeps only the position of each value. Adding a field means adding a write here and
	 * a read at the same position in the Parcel constructor; a mismatch shifts every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.enrollId);
		dest.writeString(this.enrollUser);
		dest.writeString(this.enrollMobile);
		dest.writeString(this.enrollAreaCode);
		dest.writeString(this.enrollIdNum);
		dest.writeString(this.remark);
		dest.writeString(this.detailId);
		dest.writeString(this.authCode);
		dest.writeString(this.authCodeState);
		dest.writeString(this.authCodeCreateTime);
		dest.writeString(this.authCodeUseTime);
		dest.writeString(this.authCodeUseUserid);
		dest.writeString(this.authCodeUseUsername);
	}

	/**
	 * Leaves every field null until the setters run.
	 */
	public EntryInfo() {
	}

	/**
	 * Reads the thirteen strings in writeToParcel's order; a null written by writeString comes
	 * back as null. It is protected so that subclasses can chain to it.
	 */
	protected EntryInfo(Parcel in) {
		this.enrollId = in.readString();
		this.enrollUser = in.readString();
		this.enrollMobile = in.readString();
		this.enrollAreaCode = in.readString();
		this.enrollIdNum = in.readString();
		this.remark = in.readString();
		this.detailId = in.readString();
		this.authCode = in.readString();
		this.authCodeState = in.readString();
		this.authCodeCreateTime = in.readString();
		this.authCodeUseTime = in.readString();
		this.authCodeUseUserid = in.readString();
		this.authCodeUseUsername = in.readString();
	}

	/**
	 * Android finds this static field by name when it recreates EntryInfo objects from a Parcel.
	 */
	public static final Parcelable.Creator<EntryInfo> CREATOR = new Parcelable.Creator<EntryInfo>() {
		@Override
		public EntryInfo createFromParcel(Parcel source) {
			return new EntryInfo(source);
		}

		@Override
		public EntryInfo[] newArray(int size) {
			return new EntryInfo[size];
		}
	};
}
