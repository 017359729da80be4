/*
 * Holds the six WeChat app-pay parameters behind read-only getters, and can pass them between
 * screens as a Parcelable. Gson fills the private fields directly. writeToParcel and the Parcel
 * constructor move the six strings in one fixed order, appid first and sign last.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of a WeChat prepay request (6041 /protal/prepayparameter). Fields keep the lower-case
 * names of the WeChat app-pay parameters, so Gson binds them by field name.
 */
public class WeChatPayDataRs implements Parcelable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the parcel layout: adding or moving a field means changing the
     * constructor below in the same place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.noncestr);
        dest.writeString(this.timestamp);
        dest.writeString(this.sign);
    }

    /**
     * No-argument constructor, so Gson can create the object before it sets the fields.
     */
    public WeChatPayDataRs() {
    }

    /**
     * Reads in the same order writeToParcel writes.
     */
    protected WeChatPayDataRs(Parcel in) {
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.noncestr = in.readString();
        this.timestamp = in.readString();
        this.sign = in.readString();
    }

    /**
     * Android looks up CREATOR to rebuild instances from a Parcel; newArray serves typed arrays.
     */
    public static final Parcelable.Creator<WeChatPayDataRs> CREATOR = new Parcelable.Creator<WeChatPayDataRs>() {
        @Override
        public WeChatPayDataRs createFromParcel(Parcel source) {
            return new WeChatPayDataRs(source);
        }

        @Override
        public WeChatPayDataRs[] newArray(int size) {
            return new WeChatPayDataRs[size];
        }
    };
}
