/*
 * Holds one page of coach search results: pageSize, currentPage and totalRow as strings, plus the
 * entries in result. The three paging strings are written to a Parcel and read back in the same
 * order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixSearchCocahRsList extends BaseRequest implements Parcelable {
    public String pageSize;
    public String currentPage;
    /**
     * Like the other paging values this is text, so it must be parsed before comparing it with
     * pageSize or currentPage.
     */
    public String totalRow;
    public ArrayList<SylanixSearchCocahRsEntity> result;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order pageSize, currentPage, totalRow is what createFromParcel reads, so both
        // methods must change together.
        dest.writeString(this.pageSize);
        dest.writeString(this.currentPage);
        dest.writeString(this.totalRow);
    }

    public static final Creator<SylanixSearchCocahRsList> CREATOR = new Creator<SylanixSearchCocahRsList>() {
        @Override
        public SylanixSearchCocahRsList createFromParcel(Parcel source) {
            SylanixSearchCocahRsList p = new SylanixSearchCocahRsList();
            p.pageSize = source.readString();
            p.currentPage = source.readString();
            p.totalRow = source.readString();
            return p;
        }

        @Override
        public SylanixSearchCocahRsList[] newArray(int size) {
            return new SylanixSearchCocahRsList[size];
        }
    };
}
