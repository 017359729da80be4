/*
 * One notice from the single-notice lookup: who published it and for which school, its title, body
 * and time, and which user type, user and school receive it. All eleven fields are strings and
 * travel through the parcel in declaration order. writeToParcel writes them and CREATOR reads them
 * back in the same sequence.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixMyGetOneNoticeRsEntity extends BaseRequest implements Parcelable {

    public String noticeId;           //通知Id
    public String noticeTitle;        //通知标题
    public String noticeContent;      //通知详情
    public String noticeTime;         //通知发布时间
    public String schoolCode;         //学校编号
    public String userId;             //通知发布者Id
    public String noticeType;         //通知分类 0 最新通知
    public String messageType;         //消息类型
    /**
     * Held as text; the note gives codes like "01", and as strings "01" and "1" are not equal.
     */
    public String getUserType;         //接收者用户类型 01 学生 02 教练 03 管理员
    public String getUserId;         //接收者Id  学生Id 教练Id 管理员
    /**
     * Written and read last, so a field appended to the parcel goes after it in both methods.
     */
    public String getSchoolCode;         //通知接收者对应学校编号

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven writeString calls in declaration order; Parcel keeps no names, so the reader
        // depends on this sequence alone.
        dest.writeString(noticeId);
        dest.writeString(noticeTitle);
        dest.writeString(noticeContent);
        dest.writeString(noticeTime);
        dest.writeString(schoolCode);
        dest.writeString(userId);
        dest.writeString(noticeType);
        dest.writeString(messageType);
        dest.writeString(getUserType);
        dest.writeString(getUserId);
        dest.writeString(getSchoolCode);
    }

    public static final Creator<SylanixMyGetOneNoticeRsEntity> CREATOR = new Creator<SylanixMyGetOneNoticeRsEntity>() {
        @Override
        public SylanixMyGetOneNoticeRsEntity createFromParcel(Parcel source) {
            SylanixMyGetOneNoticeRsEntity p = new SylanixMyGetOneNoticeRsEntity();
            // Reads mirror the writes one for one; for example, the seventh read is noticeType,
            // after six earlier strings.
            p.noticeId = source.readString();
            p.noticeTitle = source.readString();
            p.noticeContent = source.readString();
            p.noticeTime = source.readString();
            p.schoolCode = source.readString();
            p.userId = source.readString();
            p.noticeType = source.readString();
            p.messageType = source.readString();
            p.getUserType = source.readString();
            p.getUserId = source.readString();
            p.getSchoolCode = source.readString();
            return p;
        }

        @Override
        public SylanixMyGetOneNoticeRsEntity[] newArray(int size) {
            return new SylanixMyGetOneNoticeRsEntity[size];
        }
    };
}
