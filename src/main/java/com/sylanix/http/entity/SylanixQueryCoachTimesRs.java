/*
 * Response for the coach-times query: BaseResponse supplies the common reply fields, and data
 * holds a SylanixQueryCoachTimesListRs whose content list carries the times. CREATOR creates
 * instances through the no-argument constructor.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixQueryCoachTimesRs extends BaseResponse implements Parcelable {
    public SylanixQueryCoachTimesListRs data;

    public final static Creator<SylanixQueryCoachTimesRs> CREATOR = new Creator<SylanixQueryCoachTimesRs>() {
        @Override
        public SylanixQueryCoachTimesRs createFromParcel(Parcel source) {
            SylanixQueryCoachTimesRs rs = new SylanixQueryCoachTimesRs();
            return rs;
        }

        @Override
        public SylanixQueryCoachTimesRs[] newArray(int size) {
            return new SylanixQueryCoachTimesRs[size];
        }
    };
}
