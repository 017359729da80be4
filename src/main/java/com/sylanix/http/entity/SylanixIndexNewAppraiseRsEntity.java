/*
 * Describes one review row as strings covering the student, the coach, the school, the score, the
 * review text, the practice time and the course. writeToParcel and createFromParcel handle the
 * strings in one shared order, from studentId through courseName.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexNewAppraiseRsEntity extends BaseRequest implements Parcelable{//  首页新评价 请求返回实体
	public String studentId;//	学生Id
	public String studentName;//	学生名字
	public String studentImg;//	学生头像
	public String studentMobile;//	学生手机
	public String teacherName;//	教练名字 
	public String teacherImg;//	教练头像
	public String schoolId;//	驾校ID
	public String schoolName;//	驾校名字
	public String level;//	评分
	public String reviews;//	评论内容
	public String drivingTime;//	练车时间
	public String courseName;//	科目名字
	public String teacherId;//	教练ID
	
	public static final Parcelable.Creator<SylanixIndexNewAppraiseRsEntity> CREATOR = new Parcelable.Creator<SylanixIndexNewAppraiseRsEntity>() {
		 @Override
		public SylanixIndexNewAppraiseRsEntity createFromParcel(Parcel source) {
			SylanixIndexNewAppraiseRsEntity p = new SylanixIndexNewAppraiseRsEntity();
			// Position is the only link to writeToParcel; a field newly added to the parcel needs
			// its write and its read at the same place in both sequences, or every later string
			// shifts by one.
			p.studentId = source.readString();
			p.studentName = source.readString();
			p.studentImg = source.readString();
			p.studentMobile = source.readString();
			p.teacherName = source.readString();
			p.teacherImg = source.readString();
			p.schoolId = source.readString();
			p.schoolName = source.readString();
			p.level = source.readString();
			p.reviews = source.readString();
			p.drivingTime = source.readString();
			p.courseName = source.readString();
			return p;
		}

		@Override
		public SylanixIndexNewAppraiseRsEntity[] newArray(int size) {
			return new SylanixIndexNewAppraiseRsEntity[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns zero because only strings are written, so no file descriptors are carried.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(studentId);
		dest.writeString(studentName);
		dest.writeString(studentImg);
		dest.writeString(studentMobile);
		dest.writeString(teacherName);
		dest.writeString(teacherImg);
		dest.writeString(schoolId);
		dest.writeString(schoolName);
		dest.writeString(level);
		dest.writeString(reviews);
		dest.writeString(drivingTime);
		dest.writeString(courseName);
	}
}
