/*
 * Carries a student's profile and school settings as forty String fields, covering identity,
 * contact, class, coach, item, limits, push channel ids, version and update flags, and makes them
 * Parcelable. writeToParcel writes every field with writeString in declaration order, and CREATOR
 * reads them back with readString in the same order into a new instance. All forty values share
 * one type, so a misordered read does not fail: it silently puts one field's text into another.
 * Numeric values such as counts, limits and balances stay as text, so using them as numbers needs
 * a parse.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixRegCodeRsEntity  extends BaseRequest implements Parcelable {
    /**
     * AdvanceHour, StudentLimit, SchoolLimit and SignTime are numbers carried as text, so an
     * advance of 2 hours arrives as "2" and not as an int.
     */
    public String AdvanceHour;//请假提前小时数
    public String Phone;//手机号码
    public String IsPushAndroid;//默认是1
    public String hastime3;
    public String TeacherId;//教练主键
    public String StudentName;//学员名称
    public String GroupId;//	班级主键
    public String Photos;//照片
    public String URLaddress;//服务器地址
    public String StudentId;//操作员主键
    public String CostBalance;//余额
    public String Version;//版本号
    public String Stage3Time;//结训时间
    /**
     * TheDay holds the day as a digit string, so comparisons must be made against "0" to "6" as
     * text, not against ints.
     */
    public String TheDay;//0 周日/ 1 周一 / 2 周二 / 3 周三/ 4 周四 / 5 周五 / 6 周六
    public String Stage2Time;//距离科目二考试
    public String ModeNam;//项目名
    public String StudentLimit;//学员人数上限
    public String SchoolName;//驾校名称
    public String IDNumber;//身份证
    public String IsPushIOS;//默认是3
    public String SchoolLimit;//学校人数上限
    public String SignTime;//上课签到允许时间
    public String State;//状态
    public String IsLong;//是否是长期班
    public String IsOpen;//是否开放
    /**
     * OrderCount is a String here, while SylanixMyServiceRsEntity keeps orderCount as an int, so
     * moving the value between the two needs a conversion.
     */
    public String OrderCount;//购买课程的次数
    public String Gender;//性别
    public String LoginAccount;//登录账号
    public String ModeId;//项目主键
    public String CarType;//车型
    public String ForcedUpdate;//强制升级
    public String hastime;//开训时间
    public String SchoolCode;
    public String Signature;//个性签名
    public String QQNumber;//qq号码
    public String GroupName;//班级名称
    public String ChannelIdAndroid;//android通道ID
    public String UserIDAndroid;//安卓和iPhone的用户标识
    public String ChannelIDIOS;// iOS通道ID
    public String UserIDIOS;//安卓和iPhone的用户标识测试用户

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AdvanceHour);
        dest.writeString(Phone);
        dest.writeString(IsPushAndroid);
        dest.writeString(hastime3);
        dest.writeString(TeacherId);
        dest.writeString(StudentName);
        dest.writeString(GroupId);
        dest.writeString(Photos);
        dest.writeString(URLaddress);
        dest.writeString(StudentId);
        dest.writeString(CostBalance);
        dest.writeString(Version);
        dest.writeString(Stage3Time);
        dest.writeString(TheDay);
        dest.writeString(Stage2Time);
        dest.writeString(ModeNam);
        dest.writeString(StudentLimit);
        dest.writeString(SchoolName);
        dest.writeString(IDNumber);
        dest.writeString(IsPushIOS);
        dest.writeString(SchoolLimit);
        dest.writeString(SignTime);
        dest.writeString(State);
        dest.writeString(IsLong);
        dest.writeString(IsOpen);
        dest.writeString(OrderCount);
        dest.writeString(Gender);
        dest.writeString(LoginAccount);
        dest.writeString(ModeId);
        dest.writeString(CarType);
        dest.writeString(ForcedUpdate);
        dest.writeString(hastime);
        dest.writeString(SchoolCode);
        dest.writeString(Signature);
        dest.writeString(QQNumber);
        dest.writeString(GroupName);
        dest.writeString(ChannelIdAndroid);
        dest.writeString(UserIDAndroid);
        dest.writeString(ChannelIDIOS);
        dest.writeString(UserIDIOS);
    }

    public static final Creator<SylanixRegCodeRsEntity> CREATOR = new Creator<SylanixRegCodeRsEntity>() {
        @Override
        public SylanixRegCodeRsEntity createFromParcel(Parcel source) {
            SylanixRegCodeRsEntity en = new SylanixRegCodeRsEntity();
            en.AdvanceHour = source.readString();
            en.Phone = source.readString();
            en.IsPushAndroid = source.readString();
            en.hastime3 = source.readString();
            en.TeacherId = source.readString();
            en.StudentName = source.readString();
            en.GroupId = source.readString();
            en.Photos = source.readString();
            en.URLaddress = source.readString();
            en.StudentId = source.readString();
            en.CostBalance = source.readString();
            en.Version = source.readString();
            en.Stage3Time = source.readString();
            en.TheDay = source.readString();
            en.Stage2Time = source.readString();
            en.ModeNam = source.readString();
            en.StudentLimit = source.readString();
            en.SchoolName = source.readString();
            en.IDNumber = source.readString();
            en.IsPushIOS = source.readString();
            en.SchoolLimit = source.readString();
            en.SignTime = source.readString();
            en.State = source.readString();
            en.IsLong = source.readString();
            en.IsOpen = source.readString();
            en.OrderCount = source.readString();
            en.Gender = source.readString();
            en.LoginAccount = source.readString();
            en.ModeId = source.readString();
            en.CarType = source.readString();
            en.ForcedUpdate = source.readString();
            en.hastime = source.readString();
            en.SchoolCode = source.readString();
            en.Signature = source.readString();
            en.QQNumber = source.readString();
            en.GroupName = source.readString();
            en.ChannelIdAndroid = source.readString();
            en.UserIDAndroid = source.readString();
            en.ChannelIDIOS = source.readString();
            en.UserIDIOS = source.readString();

            return en;
        }

        @Override
        public SylanixRegCodeRsEntity[] newArray(int size) {
            // Returns an array of the requested length with null slots, used by Parcel when
            // unparcelling arrays of this type.
            return new SylanixRegCodeRsEntity[size];
        }
    };
}
