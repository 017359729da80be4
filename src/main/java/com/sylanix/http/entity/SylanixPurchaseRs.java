/*
 * Response for purchase history: BaseResponse supplies the common reply fields, and data holds a
 * SylanixPurchaseListRs whose content list has the individual purchases. The class implements
 * Parcelable, and its CREATOR produces new instances through the no-argument constructor.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixPurchaseRs extends BaseResponse implements Parcelable {

    public SylanixPurchaseListRs data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<SylanixPurchaseRs> CREATOR = new Creator<SylanixPurchaseRs>() {
        @Override
        public SylanixPurchaseRs createFromParcel(Parcel source) {
            SylanixPurchaseRs data = new SylanixPurchaseRs();
            return data;
        }

        @Override
        public SylanixPurchaseRs[] newArray(int size) {
            return new SylanixPurchaseRs[size];
        }
    };
}
