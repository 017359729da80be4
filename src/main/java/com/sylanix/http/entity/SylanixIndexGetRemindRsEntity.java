/*
 * Payload for the get-remind response, holding a single count as a string. writeToParcel stores it
 * and the CREATOR restores it, so a round trip keeps the value.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexGetRemindRsEntity extends BaseRequest implements Parcelable {
    /**
     * Kept as a string, so callers have to parse it before treating it as a number.
     */
    public String count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);

    }

    public static final Parcelable.Creator<SylanixIndexGetRemindRsEntity> CREATOR = new Parcelable.Creator<SylanixIndexGetRemindRsEntity>() {
        public SylanixIndexGetRemindRsEntity createFromParcel(Parcel source) {
            SylanixIndexGetRemindRsEntity p = new SylanixIndexGetRemindRsEntity();
            p.count = source.readString();
            return p;
        }

        public SylanixIndexGetRemindRsEntity[] newArray(int size) {
            return new SylanixIndexGetRemindRsEntity[size];
        }
    };
}
