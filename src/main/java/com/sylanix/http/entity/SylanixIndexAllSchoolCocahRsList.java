/*
 * Paging wrapper for the school listing, with five paging values that are all Strings here and a
 * result list of SylanixIndexAllSchoolCocahRsEntity. writeToParcel writes nextPage, fristRow,
 * totalPage, lastRow and previousPage as strings in that order, and CREATOR reads the same five
 * back in the same order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixIndexAllSchoolCocahRsList extends BaseListDataRs implements Parcelable {


    public String nextPage;
    public String fristRow;
    public String totalPage;
    public String lastRow;
    public String previousPage;
    public ArrayList<SylanixIndexAllSchoolCocahRsEntity> result;


    public static final Creator<SylanixIndexAllSchoolCocahRsList> CREATOR = new Creator<SylanixIndexAllSchoolCocahRsList>() {
        @Override
        public SylanixIndexAllSchoolCocahRsList createFromParcel(Parcel source) {
            SylanixIndexAllSchoolCocahRsList param = new SylanixIndexAllSchoolCocahRsList();
            // All five reads are readString, so an accidental reordering would not throw but would
            // swap page values, for example putting the next-page value into fristRow.
            param.nextPage = source.readString();
            param.fristRow = source.readString();
            param.totalPage = source.readString();
            param.lastRow = source.readString();
            param.previousPage = source.readString();
            return param;
        }

        @Override
        public SylanixIndexAllSchoolCocahRsList[] newArray(int size) {
            return new SylanixIndexAllSchoolCocahRsList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nextPage);
        dest.writeString(fristRow);
        dest.writeString(totalPage);
        dest.writeString(lastRow);
        dest.writeString(previousPage);
    }
}
