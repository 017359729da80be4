/*
 * Describes one selectable evaluation item with five string fields and is Parcelable:
 * writeToParcel writes the five strings in declaration order and createFromParcel reads them back
 * in the same order. Elements of this type are what the review record's items list writes and
 * reads one by one.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixBookReviewCommentRsEvaluateItemEntity extends BaseRequest implements Parcelable {

	/**
	 * 评价ID
	 */
	public String evaluateId;
	
	/**
	 * 评价类型，整数型
	 * 1满意，
	 * 2不满意
	 */
	public String evaluateType;
	
	/**
	 * 评价类型ID
	 */
	public String evaluateTypeId;
	

	/**
	 * 评价类型文字描述
	 */
	public String evaluateTypeDec;
	

	/**
	 * 是否被选中
	 * 1：选中，2：未选中
	 */
	public String isSelected;
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Slots are evaluateId, evaluateType, evaluateTypeId, evaluateTypeDec, isSelected;
		// numeric-looking values such as evaluateType stay strings and pass through unchanged.
		dest.writeString(evaluateId);
		dest.writeString(evaluateType);
		dest.writeString(evaluateTypeId);
		dest.writeString(evaluateTypeDec);
		dest.writeString(isSelected);
	}


	public static final Creator<SylanixBookReviewCommentRsEvaluateItemEntity> CREATOR = new Creator<SylanixBookReviewCommentRsEvaluateItemEntity>() {
		@Override
		public SylanixBookReviewCommentRsEvaluateItemEntity[] newArray(int size) {
			return new SylanixBookReviewCommentRsEvaluateItemEntity[size];
		}

		@Override
		public SylanixBookReviewCommentRsEvaluateItemEntity createFromParcel(Parcel source) {
			// Reads the five slots into a new instance in write order.
			SylanixBookReviewCommentRsEvaluateItemEntity entity = new SylanixBookReviewCommentRsEvaluateItemEntity();
			entity.evaluateId = source.readString();
			entity.evaluateType = source.readString();
			entity.evaluateTypeId = source.readString();
			entity.evaluateTypeDec = source.readString();
			entity.isSelected = source.readString();
			return entity;
		}
	};

}
