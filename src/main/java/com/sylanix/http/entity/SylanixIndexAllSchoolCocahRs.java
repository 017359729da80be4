/*
 * Response whose data is a SylanixIndexAllSchoolCocahRsList, with ver, errcode, errmsg and key
 * inherited from BaseListDataRs. Flattening writes the header as string, int, string, string and
 * then the nested list through writeValue, and CREATOR reads back the same sequence.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexAllSchoolCocahRs extends BaseListDataRs implements Parcelable {

    public SylanixIndexAllSchoolCocahRsList data;


    public static final Creator<SylanixIndexAllSchoolCocahRs> CREATOR = new Creator<SylanixIndexAllSchoolCocahRs>() {
        @Override
        public SylanixIndexAllSchoolCocahRs createFromParcel(Parcel source) {
            SylanixIndexAllSchoolCocahRs param = new SylanixIndexAllSchoolCocahRs();
            param.ver = source.readString();
            param.errcode = source.readInt();
            param.errmsg = source.readString();
            param.key = source.readString();
            // readValue needs the list class's loader to find its CREATOR from the class name
            // written ahead of the object; a null data reads back as null.
            param.data = (SylanixIndexAllSchoolCocahRsList) source.readValue(SylanixIndexAllSchoolCocahRsList.class.getClassLoader());
            return param;
        }

        @Override
        public SylanixIndexAllSchoolCocahRs[] newArray(int size) {
            return new SylanixIndexAllSchoolCocahRs[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ver);
        dest.writeInt(errcode);
        dest.writeString(errmsg);
        dest.writeString(key);
        dest.writeValue(data);
    }
}
