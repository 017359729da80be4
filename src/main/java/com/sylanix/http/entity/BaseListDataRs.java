/*
 * Holds the paging totals of a list response and parcels the three ints pageSize, currentPage and
 * totalRow.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseListDataRs extends BaseResponse implements Parcelable {
    public int pageSize;
    public int currentPage;
    public int totalRow;
    /**
     * createFromParcel reads the three ints in the same order writeToParcel writes them. Fields
     * inherited from BaseResponse are not written or read here.
     */
    public static final Creator<BaseListDataRs> CREATOR = new Creator<BaseListDataRs>() {

        @Override
        public BaseListDataRs[] newArray(int size) {
            return new BaseListDataRs[size];
        }

        @Override
        public BaseListDataRs createFromParcel(Parcel source) {
            BaseListDataRs entity = new BaseListDataRs();
            entity.pageSize = source.readInt();
            entity.currentPage = source.readInt();
            entity.totalRow = source.readInt();
            return entity;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageSize);
        dest.writeInt(currentPage);
        dest.writeInt(totalRow);
    };
}
