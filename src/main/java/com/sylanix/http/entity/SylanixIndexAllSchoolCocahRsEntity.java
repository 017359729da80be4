/*
 * Describes one listed school entry and makes it Parcelable. writeToParcel and CREATOR walk the
 * twenty-eight fields in declaration order, and each read must use the same type as its write.
 * Several fields that look numeric, such as teachernum, appointment, level and
 * reviewsstudentcount, are Strings here, while members, carNum, preferred, security,
 * certification, reviewscount and type are ints. Changing a field's type therefore means changing
 * both sequences together.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexAllSchoolCocahRsEntity implements Parcelable {

    public String schoolId;//:驾校ID
    public String schoolName;//:驾校名称
    public String schoolImg;//:驾校图片
    public String address;//:驾校地址
    public String placecoordinate;//:驾校坐标
    public String schoolMobile;//:驾校手机号码
    public String schoolAptitude;//:驾校资质
    public String schoolScale;//:驾校规模
    public String teachTime;//:教学时间
    public String teachernum;//:教练数量
    public String teacherage;//:教练年龄
    public String teachergender;//:教练性别
    public int members;
    public int carNum;
    public String other;
    public String description;
    public String appointment;//:是否需要预约训练
    public int preferred;//:是否有优惠
    public int security;//:是否有保险
    public int certification;//:是否是认证用户
    public String level;
    public int reviewscount;//:共被评价多少次
    public String reviewsstudentcount;//:多少学员参加评价
    public int type;//:驾校类型
    public String belongSchoolId;//:关联学校ID
    public String belongSchoolName;//:关联学校名称
    public double lowprice;//:最低价格
    public double highprice;//:最高价格

    /**
     * createFromParcel fills a default instance with exactly twenty-eight sequential reads, so the
     * Parcel ends up positioned just after the last double.
     */
    public static final Creator<SylanixIndexAllSchoolCocahRsEntity> CREATOR = new Creator<SylanixIndexAllSchoolCocahRsEntity>() {
        @Override
        public SylanixIndexAllSchoolCocahRsEntity createFromParcel(Parcel source) {
            SylanixIndexAllSchoolCocahRsEntity param = new SylanixIndexAllSchoolCocahRsEntity();
            param.schoolId = source.readString();
            param.schoolName = source.readString();
            param.schoolImg = source.readString();
            param.address = source.readString();
            param.placecoordinate = source.readString();
            param.schoolMobile = source.readString();
            param.schoolAptitude = source.readString();
            param.schoolScale = source.readString();
            param.teachTime = source.readString();
            param.teachernum = source.readString();
            param.teacherage = source.readString();
            param.teachergender = source.readString();
            // members and carNum are the first ints, after the twelve leading strings; in this
            // class carNum is an int, whereas SylanixFavoriteRsEntity keeps it as a String.
            param.members = source.readInt();
            param.carNum = source.readInt();
            param.other = source.readString();
            param.description = source.readString();
            // appointment is read as a String, between description and the three int flags; the
            // same name is an int in SylanixFavoriteRsEntity, so the two classes do not share a
            // parcel layout.
            param.appointment = source.readString();
            param.preferred = source.readInt();
            param.security = source.readInt();
            param.certification = source.readInt();
            // level and reviewsstudentcount are Strings that sit between ints, and a type change
            // on either side would shift every later field.
            param.level = source.readString();
            param.reviewscount = source.readInt();
            param.reviewsstudentcount = source.readString();
            param.type = source.readInt();
            param.belongSchoolId = source.readString();
            param.belongSchoolName = source.readString();
            // The price range closes the sequence as two doubles; an unset price is written as
            // 0.0.
            param.lowprice = source.readDouble();
            param.highprice = source.readDouble();
            return param;
        }

        @Override
        public SylanixIndexAllSchoolCocahRsEntity[] newArray(int size) {
            return new SylanixIndexAllSchoolCocahRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order that createFromParcel reads. Null strings are written as a null
        // marker and come back as null, while int and double fields always write a value.
        dest.writeString(schoolId);
        dest.writeString(schoolName);
        dest.writeString(schoolImg );
        dest.writeString(address );
        dest.writeString(placecoordinate );
        dest.writeString(schoolMobile );
        dest.writeString(schoolAptitude );
        dest.writeString(schoolScale );
        dest.writeString(teachTime );
        dest.writeString(teachernum );
        dest.writeString(teacherage );
        dest.writeString(teachergender );
        dest.writeInt(members);
        dest.writeInt(carNum);
        dest.writeString(other );
        dest.writeString(description );
        dest.writeString(appointment );
        dest.writeInt(preferred);
        dest.writeInt(security);
        dest.writeInt(certification);
        dest.writeString(level );
        dest.writeInt(reviewscount);
        dest.writeString(reviewsstudentcount );
        dest.writeInt(type);
        dest.writeString(belongSchoolId );
        dest.writeString(belongSchoolName );
        dest.writeDouble(lowprice);
        dest.writeDouble(highprice);
    }
}
