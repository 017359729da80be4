/*
 * Parcelable type with no fields, used as the data payload of the clear-remind response. Nothing
 * is written to the parcel, and the CREATOR returns a blank instance.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexClearRemindRsEntity extends BaseRequest implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<SylanixIndexClearRemindRsEntity> CREATOR = new Parcelable.Creator<SylanixIndexClearRemindRsEntity>() {
        public SylanixIndexClearRemindRsEntity createFromParcel(Parcel source) {
            SylanixIndexClearRemindRsEntity p = new SylanixIndexClearRemindRsEntity();
            return p;
        }

        // Allocates size null slots for bulk reads of this type.
        public SylanixIndexClearRemindRsEntity[] newArray(int size) {
            return new SylanixIndexClearRemindRsEntity[size];
        }
    };
}
