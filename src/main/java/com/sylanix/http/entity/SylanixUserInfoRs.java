/*
 * Holds a user-info reply's version, error code, message and key, and passes them between Android
 * components as a Parcelable. writeToParcel emits ver, errcode, errmsg and key, and
 * createFromParcel reads them back in that order into a new instance.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixUserInfoRs extends BaseRequest implements Parcelable{

    public String ver;
    public int errcode;
    public String errmsg;
    public String key;
    public SylanixUserInfoRsEntity data;
	
	
    public static final Parcelable.Creator<SylanixUserInfoRs> CREATOR = new Parcelable.Creator<SylanixUserInfoRs>() {

        /**
         * 将Parcel对象反序列化为ManzzUserInfoRs
         */
        public SylanixUserInfoRs createFromParcel(Parcel source) {
            SylanixUserInfoRs entity = new SylanixUserInfoRs();

            // These reads must follow writeToParcel exactly. Swapping two strings would silently
            // swap their values, and moving the int would misalign everything after it.
            entity.ver = source.readString();
            entity.errcode = source.readInt();
            entity.errmsg = source.readString();
            entity.key = source.readString();
            	
            return entity;
        }

        /**
         * 返回一个ManzzUserInfoRs数组
         */
        public SylanixUserInfoRs[] newArray(int size) {
            return new SylanixUserInfoRs[size];
        }
    };

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(ver);
	        dest.writeInt(errcode);
	        dest.writeString(errmsg);
	        dest.writeString(key);

		
	}
	
	
	

}
