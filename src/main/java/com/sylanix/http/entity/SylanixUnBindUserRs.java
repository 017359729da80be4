/*
 * Holds the unbind-user reply: version, error code, error message, key, and a data entity. Only
 * the four strings travel through the Parcel, written and read in the same order; data is not
 * written, so a copy rebuilt from a Parcel has data null.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 解绑用户返回数据实体类
 */
public class SylanixUnBindUserRs extends BaseRequest  implements Parcelable{

	public String ver;
	public String errcode;
	public String errmsg;
	public String key;
	
	public SylanixUnBindUserRsEntity data;
	
	
	
	/**
	 * Reads ver, errcode, errmsg, key in exactly the order writeToParcel writes them.
	 */
	public static final Creator<SylanixUnBindUserRs> CREATOR = new Creator<SylanixUnBindUserRs>(){
        public SylanixUnBindUserRs createFromParcel(Parcel in){
        	SylanixUnBindUserRs param = new  SylanixUnBindUserRs();
        	param.ver=in.readString();
        	param.errcode=in.readString();
        	param.errmsg=in.readString();
        	param.key=in.readString();
            return param;
        }

        public SylanixUnBindUserRs[] newArray(int size){
            return new SylanixUnBindUserRs[size];
        }
    };
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ver);
		dest.writeString(errcode);
		dest.writeString(errmsg);
		dest.writeString(key);
		
	}
}
