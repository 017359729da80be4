/*
 * One page of appraisal entities plus paging counters. pageSize, currentPage and totalRow come
 * from BaseListDataRs, totalPage is declared here, and result holds the entities; the four ints
 * are written before the list.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixIndexAllOrderAppraiseRsList extends BaseListDataRs implements Parcelable {



    public int totalPage;

    public ArrayList<SylanixIndexAllOrderAppraiseRsEntity> result;

    /**
     * Four ints are read in write order: pageSize, currentPage, totalRow, totalPage; then the
     * result list.
     */
    public static final Creator<SylanixIndexAllOrderAppraiseRsList> CREATOR = new Creator<SylanixIndexAllOrderAppraiseRsList>() {
        @Override
        public SylanixIndexAllOrderAppraiseRsList createFromParcel(Parcel source) {
            SylanixIndexAllOrderAppraiseRsList param = new SylanixIndexAllOrderAppraiseRsList();
            param.pageSize = source.readInt();
            param.currentPage = source.readInt();
            param.totalRow = source.readInt();
            param.totalPage = source.readInt();
            // readArrayList reads the element count that writeList wrote, then reads each element
            // through readValue, resolving SylanixIndexAllOrderAppraiseRsEntity.CREATOR with this
            // class loader. A null list was written with a count of -1 and reads back as null.
            param.result = source.readArrayList(SylanixIndexAllOrderAppraiseRsEntity.class.getClassLoader());

            return param;
        }

        @Override
        public SylanixIndexAllOrderAppraiseRsList[] newArray(int size) {
            return new SylanixIndexAllOrderAppraiseRsList[size];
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
        dest.writeInt(totalPage);
        dest.writeList(result);
    }
}
