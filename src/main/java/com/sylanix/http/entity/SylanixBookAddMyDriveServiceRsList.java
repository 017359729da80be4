/*
 * Holds one page of results: eight paging strings plus content, a list of
 * SylanixBookAddMyDriveServiceRsEntity records. The whole object, including the list, is parceled.
 * writeToParcel writes the strings and then the list. CREATOR reads them back in the same order
 * and uses the entity's class loader to recreate each element.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixBookAddMyDriveServiceRsList extends BaseRequest implements Parcelable {

    public String pageSize;
    public String currentPage;
    public String totalRow;
    public String nextPage;
    public String fristRow;
    public String totalPage;
    public String lastRow;
    public String previousPage;
    public ArrayList<SylanixBookAddMyDriveServiceRsEntity> content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pageSize);
        dest.writeString(this.currentPage);
        dest.writeString(this.totalRow);
        dest.writeString(this.nextPage);
        dest.writeString(this.fristRow);
        dest.writeString(this.totalPage);
        dest.writeString(this.lastRow);
        dest.writeString(this.previousPage);
        // writeList records the list size and then each element with its class name; a null
        // content list is written as size -1.
        dest.writeList(this.content);
    }

    public static final Creator<SylanixBookAddMyDriveServiceRsList> CREATOR = new Creator<SylanixBookAddMyDriveServiceRsList>() {
        @Override
        public SylanixBookAddMyDriveServiceRsList createFromParcel(Parcel source) {
            SylanixBookAddMyDriveServiceRsList p = new SylanixBookAddMyDriveServiceRsList();
            p.pageSize = source.readString();
            p.currentPage = source.readString();
            p.totalRow = source.readString();
            p.nextPage = source.readString();
            p.fristRow = source.readString();
            p.totalPage = source.readString();
            p.lastRow = source.readString();
            p.previousPage = source.readString();
            // A size of -1 gives back null, so a null content list stays null after the round
            // trip.
            p.content = source.readArrayList(SylanixBookAddMyDriveServiceRsEntity.class.getClassLoader());
            return p;
        }

        @Override
        public SylanixBookAddMyDriveServiceRsList[] newArray(int size) {
            return new SylanixBookAddMyDriveServiceRsList[size];
        }
    };
}
