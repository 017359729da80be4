/*
 * Enroll result payload carrying a single state string. writeToParcel stores that string and the
 * CREATOR restores it, so a round trip keeps state.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexEnrollRsEntity extends BaseRequest implements Parcelable {
    public String state;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);

    }

    public static final Parcelable.Creator<SylanixIndexEnrollRsEntity> CREATOR = new Parcelable.Creator<SylanixIndexEnrollRsEntity>() {
        public SylanixIndexEnrollRsEntity createFromParcel(Parcel source) {
            SylanixIndexEnrollRsEntity p = new SylanixIndexEnrollRsEntity();
            // Reads back the only value written, so this one read matches the single write.
            p.state = source.readString();
            return p;
        }

        public SylanixIndexEnrollRsEntity[] newArray(int size) {
            return new SylanixIndexEnrollRsEntity[size];
        }
    };
}
