/*
 * Holds one order-review record: order, coach and school strings, two running evaluation totals as
 * ints, teach-scope strings, an order count, and a list of selectable evaluation items.
 * writeToParcel and CREATOR.createFromParcel share one mixed string, int and list layout. The
 * nested items list is written with writeList and read with readArrayList, which store each
 * element with its class so that the element's own CREATOR can rebuild it. Any change to a field's
 * type or position must be made in both methods together.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixBookReviewCommentRsEntity extends BaseRequest implements Parcelable {

	/**
	 * Id
	 */
	public String id;
	
	/**
	 * 订单id
	 */
	public String orderId;
	
	/**
	 * 定位 
	 */
	public String dscore;
	
	/**
	 * 评价信息
	 */
	public String evaluateInfo;
	
	/**
	 * 评价时间
	 */
	public String evaluateTime;
	
	/**
	 * 学校代码
	 */
	public String schoolCode;

	/**
	 * 教练ID
	 */
	public String teacherId;

	/**
	 * 学生ID
	 */
	public String studentId;
	
	/**
	 * 区域代码
	 */
	public String areaCode;
	
	/**
	 * 服务者
	 */
	public String serverId;
	

	/**
	 * 订单日期
	 */
	public String orderDate;

	/**
	 * 订单阶段
	 */
	public String orderStage;
	/**
	 * 状态
	 */
	public String state;
	
	/**
	 * 教练名字
	 */
	public String teacherName;
	
	/**
	 * 教练头像
	 */
	public String photos;

	/**
	 * 驾校名字
	 */
	public String schoolName;
	

	/**
	 * 业务类型
	 */
	public String businessType;
	
	/**
	 * 开始时间
	 */
	public String begintime;

	/**
	 * 结束时间
	 */
	public String endtime;
	
	/**
	 * 评价标题
	 */
	public String title;

	/**
	 * 车牌
	 */
	public String carNumber;
	
	/**
	 * 目前总的评价分数
	 */
	public int totalEvaScore;//评价分数总数，整数型

	/**
	 * 目前评价的总数量(整数型)
	 */
	public int totalEvaCount;//评价次数总数，整数型
	

	/**
	 * 教学范围，整数型
	 * 1级培训1，准教1
	 * 2二级维修 ， B，准教
	 * 3三级维修，C
	 */
	public String teachScope;
	

	/**
	 * 教学范围描述
	 */
	public String teachScopeDec;
	

	/**
	 * 订单评价推荐项数组
	 */
	public ArrayList<SylanixBookReviewCommentRsEvaluateItemEntity> items;
	
	

	/**
	 * Written as an int, before the items.
	 */
	public int orderCount;
	
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Layout: twenty-one strings, two ints for totalEvaScore and totalEvaCount, two strings,
		// orderCount as an int, then the items. Reads must use the same types in the same order.
		dest.writeString(id);
		dest.writeString(orderId);
		dest.writeString(dscore);
		dest.writeString(evaluateInfo);
		dest.writeString(evaluateTime);
		dest.writeString(schoolCode);
		dest.writeString(teacherId);
		dest.writeString(studentId);
		dest.writeString(areaCode);
		dest.writeString(serverId);
		dest.writeString(orderDate);
		dest.writeString(orderStage);
		dest.writeString(state);
		dest.writeString(teacherName);
		dest.writeString(photos);
		dest.writeString(schoolName);
		dest.writeString(businessType);
		dest.writeString(begintime);
		dest.writeString(endtime);
		dest.writeString(title);
		dest.writeString(carNumber);
		// At this point the layout switches from strings to ints; the reader must switch to
		// readInt at the same point, or every later value is misread.
		dest.writeInt(totalEvaScore);
		dest.writeInt(totalEvaCount);
		dest.writeString(teachScope);
		dest.writeString(teachScopeDec);
		dest.writeInt(orderCount);
		// writeList writes the element count and then each element with its class name, calling
		// that element's writeToParcel. A null items list is written as a marker and comes back as
		// null.
		dest.writeList(items);
	}
	
	/**
	 * Looked up by the name CREATOR when the parcel is read, so it must stay public, static and
	 * named exactly that.
	 */
	public static final Parcelable.Creator<SylanixBookReviewCommentRsEntity> CREATOR = new Creator<SylanixBookReviewCommentRsEntity>() {

		@Override
		public SylanixBookReviewCommentRsEntity[] newArray(int size) {
			return new SylanixBookReviewCommentRsEntity[size];
		}

		@Override
		public SylanixBookReviewCommentRsEntity createFromParcel(Parcel source) {
			SylanixBookReviewCommentRsEntity entity = new SylanixBookReviewCommentRsEntity();
			entity.id = source.readString();
			entity.orderId = source.readString();
			entity.dscore = source.readString();
			entity.evaluateInfo = source.readString();
			entity.evaluateTime = source.readString();
			entity.schoolCode = source.readString();
			entity.teacherId = source.readString();
			entity.studentId = source.readString();
			entity.areaCode = source.readString();
			entity.serverId = source.readString();
			entity.orderDate = source.readString();
			entity.orderStage = source.readString();
			entity.state = source.readString();
			entity.teacherName = source.readString();
			entity.photos = source.readString();
			entity.schoolName = source.readString();
			entity.businessType = source.readString();
			entity.begintime = source.readString();
			entity.endtime = source.readString();
			entity.title = source.readString();
			entity.carNumber = source.readString();
			// These two readInt calls mirror the two writeInt calls for totalEvaScore and
			// totalEvaCount.
			entity.totalEvaScore = source.readInt();
			entity.totalEvaCount = source.readInt();
			entity.teachScope = source.readString();
			entity.teachScopeDec = source.readString();
			entity.orderCount = source.readInt();
			// Passing this class loader lets readArrayList resolve each element's class name and
			// find its CREATOR. The raw list it returns goes unchecked into the typed field.
			entity.items = source.readArrayList(SylanixBookReviewCommentRsEvaluateItemEntity.class.getClassLoader());
			return entity;
		}
	};
}
