/*
 * Holds one page of review results plus paging counters, three of which, pageSize, currentPage and
 * totalRow, are inherited from BaseListDataRs. writeToParcel writes eight ints in a fixed mixed
 * order, and createFromParcel reads them back in the same order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixIndexNewAppraiseRsList extends BaseListDataRs implements Parcelable{//  返回数据
	public int fristRow;
	public int lastRow;
	public int nextPage;
	public int previousPage;
	public ArrayList<SylanixIndexNewAppraiseRsEntity> result;//	查询结果
	public int totalPage;
	
	public static final Parcelable.Creator<SylanixIndexNewAppraiseRsList> CREATOR = new Parcelable.Creator<SylanixIndexNewAppraiseRsList>() {
		 @Override
		public SylanixIndexNewAppraiseRsList createFromParcel(Parcel source) {
			 SylanixIndexNewAppraiseRsList p = new SylanixIndexNewAppraiseRsList();
			// The read order pageSize, currentPage, totalRow, nextPage, fristRow, totalPage,
			// lastRow, previousPage differs from the declaration order, but it must stay identical
			// to the write order in writeToParcel.
			p.pageSize = source.readInt();
			p.currentPage = source.readInt();
			p.totalRow = source.readInt();
			p.nextPage = source.readInt();
			p.fristRow = source.readInt();
			p.totalPage = source.readInt();
			p.lastRow = source.readInt();
			p.previousPage = source.readInt();
			return p;
		}

		@Override
		public SylanixIndexNewAppraiseRsList[] newArray(int size) {
			return new SylanixIndexNewAppraiseRsList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(pageSize);
		dest.writeInt(currentPage);
		dest.writeInt(totalRow);
		dest.writeInt(nextPage);
		dest.writeInt(fristRow);
		dest.writeInt(totalPage);
		dest.writeInt(lastRow);
		dest.writeInt(previousPage);
	}
}
