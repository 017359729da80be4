/*
 * Represents one notice, with numeric id, type and recipient fields plus string title, content,
 * time and school codes, and makes it Parcelable. writeToParcel emits the five ints first and then
 * the six strings, and CREATOR reads them back in exactly that order into a new instance.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixNoticeRsEntity implements Parcelable{
    public int noticeId;
    public int noticeType;
    public int messageType;
    /**
     * getUserType and getUserId are plain int fields, not accessor methods; getUserId is an int
     * while userId below is a String.
     */
    public int getUserType;
    public int getUserId;
    public String noticeTitle;
    public String noticeContent;
    public String noticeTime;
    public String schoolCode;
    public String userId;
    public String getSchoolCode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        d.writeInt(noticeId);
        d.writeInt(noticeType);
        d.writeInt(messageType);
        d.writeInt(getUserType);
        d.writeInt(getUserId);
        d.writeString(noticeTitle);
        d.writeString(noticeContent);
        d.writeString(noticeTime);
        d.writeString(schoolCode);
        d.writeString(userId);
        d.writeString(getSchoolCode);
    }
    public static final Parcelable.Creator<SylanixNoticeRsEntity> CREATOR = new Parcelable.Creator<SylanixNoticeRsEntity>() {
        @Override
        public SylanixNoticeRsEntity[] newArray(int size) {
            return new SylanixNoticeRsEntity[size];
        }

        @Override
        public SylanixNoticeRsEntity createFromParcel(Parcel s) {
            SylanixNoticeRsEntity data = new SylanixNoticeRsEntity();
            data.noticeId = s.readInt();
            data.noticeType = s.readInt();
            data.messageType = s.readInt();
            data.getUserType = s.readInt();
            data.getUserId = s.readInt();
            data.noticeTitle = s.readString();
            data.noticeContent = s.readString();
            data.noticeTime = s.readString();
            data.schoolCode = s.readString();
            data.userId = s.readString();
            data.getSchoolCode = s.readString();
            return data;
        }
    };
}
