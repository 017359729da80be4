/*
 * Login result carried in SylanixLoginByAccountRs.data: the outcome code plus the student's id,
 * photo, name and mobile. writeToParcel and createFromParcel move these five fields in one fixed
 * sequence, so a new field must go in at the same position in both.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixLoginByAccountRsEntity implements Parcelable {
    /**
     * 1 登陆成功 2 登陆失败 3 余额不足 4 网络异常 5 质量宝对接不成功
     */
    public int isSuccess;
    public String id;             //学生id
    public String photo;          //头像地址
    public String userName;       //学生姓名
    public String mobile;         //手机号码
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        // The order is isSuccess, id, photo, userName, mobile. Parcel values carry no names, so
        // the reader below depends on exactly this sequence.
        d.writeInt(isSuccess);
        d.writeString(id);
        d.writeString(photo);
        d.writeString(userName);
        d.writeString(mobile);
    }


    public static final Creator<SylanixLoginByAccountRsEntity> CREATOR = new Creator<SylanixLoginByAccountRsEntity>() {
        @Override
        public SylanixLoginByAccountRsEntity createFromParcel(Parcel s) {
            SylanixLoginByAccountRsEntity e = new SylanixLoginByAccountRsEntity();
            // Reads mirror the write order: the int comes first, and swapping it with a string
            // read would misalign every later field.
            e.isSuccess = s.readInt();
            e.id = s.readString();
            e.photo = s.readString();
            e.userName = s.readString();
            e.mobile = s.readString();
            return e;
        }

        @Override
        public SylanixLoginByAccountRsEntity[] newArray(int size) {
            return new SylanixLoginByAccountRsEntity[size];
        }
    };
}
