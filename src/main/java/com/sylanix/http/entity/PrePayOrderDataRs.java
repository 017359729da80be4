/*
 * Payment prepay data made of a prepay id and a notify URL, kept as a Parcelable so it can be
 * placed in a Bundle or Intent.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PrePayOrderDataRs implements Parcelable {
    private String prepayid;
    private String notifyUrl;

	
	@Override
	public int describeContents() {
		// Returns 0 because none of the fields is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	
	}

    /**
     * Reads prepayid first and notifyUrl second, so whatever filled the Parcel must have written
     * the two strings in that same order.
     */
    protected PrePayOrderDataRs(Parcel in) {
        setPrepayid(in.readString());
        setNotifyUrl(in.readString());
    }

    public PrePayOrderDataRs() {

    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * Android's Parcelable contract requires this field; it rebuilds single objects through the
     * Parcel constructor and sizes arrays for bulk reads.
     */
    public static final Parcelable.Creator<PrePayOrderDataRs> CREATOR = new Parcelable.Creator<PrePayOrderDataRs>() {

        public PrePayOrderDataRs createFromParcel(Parcel source) {
            return new PrePayOrderDataRs(source);
        }

        public PrePayOrderDataRs[] newArray(int size) {
            return new PrePayOrderDataRs[size];
        }
    };
}
