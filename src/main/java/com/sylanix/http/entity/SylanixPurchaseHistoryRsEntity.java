/*
 * Records one purchase by a student: purchase number, student details, amount, item and merchant
 * names, order id, date, remark, quantity, time, gender and phone. The class is Parcelable, and
 * writeToParcel and CREATOR handle the fourteen fields in one shared order, with ints, floats and
 * strings interleaved rather than grouped by type.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixPurchaseHistoryRsEntity implements Parcelable{

    public int number;//第几次购买
    public String StudentName;//学员姓名
    public String IDNumber;//学员身份证
    public float OrderMoney;//总金额
    public String TheType;//项目名字
    public String USER_NAME;//商家名字
    public int OrderId;//订单ID
    public String StrOrderDate;//购买时间
    public String Remark;//备注
    public int TCount;//数量
    public float Ordertime;//时间
    public String Gender;//性别
    public String Phone;//电话
    public String modeName;//项目名

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeString(StudentName);
        dest.writeString(IDNumber);
        dest.writeFloat(OrderMoney);
        dest.writeString(TheType);
        dest.writeString(USER_NAME);
        dest.writeInt(OrderId);
        dest.writeString(StrOrderDate);
        dest.writeString(Remark);
        dest.writeInt(TCount);
        dest.writeFloat(Ordertime);
        dest.writeString(Gender);
        dest.writeString(Phone);
        dest.writeString(modeName);
    }
    public static final Parcelable.Creator<SylanixPurchaseHistoryRsEntity> CREATOR = new Creator<SylanixPurchaseHistoryRsEntity>() {
        @Override
        public SylanixPurchaseHistoryRsEntity createFromParcel(Parcel source) {
            // Each read must use the same type as the write at that position; reading a string
            // where an int was written consumes the wrong bytes and throws off every later field.
            SylanixPurchaseHistoryRsEntity data = new SylanixPurchaseHistoryRsEntity();
            data.number = source.readInt();
            data.StudentName = source.readString();
            data.IDNumber = source.readString();
            data.OrderMoney = source.readFloat();
            data.TheType = source.readString();
            data.USER_NAME = source.readString();
            data.OrderId = source.readInt();
            data.StrOrderDate = source.readString();
            data.Remark = source.readString();
            data.TCount = source.readInt();
            data.Ordertime = source.readFloat();
            data.Gender = source.readString();
            data.Phone = source.readString();
            data.modeName = source.readString();
            return data;
        }

        @Override
        public SylanixPurchaseHistoryRsEntity[] newArray(int size) {
            return new SylanixPurchaseHistoryRsEntity[size];
        }
    };
}
