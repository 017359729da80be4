/*
 * Response carrying paging fields inherited from BaseListDataRs and a SylanixServiceListRs in
 * data. writeToParcel is empty and createFromParcel returns a new instance without reading, so
 * both sides agree on an empty stream and data starts unset after unparcelling.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixServiceRs extends BaseListDataRs implements Parcelable {
    public SylanixServiceListRs data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<SylanixServiceRs> CREATOR = new Creator<SylanixServiceRs>() {
        @Override
        public SylanixServiceRs[] newArray(int size) {
            return new SylanixServiceRs[size];
        }

        @Override
        public SylanixServiceRs createFromParcel(Parcel source) {
            // No reads here, in step with the empty writeToParcel.
            SylanixServiceRs entity = new SylanixServiceRs();
            return entity;
        }
    };
}
