/*
 * Holds the page of notices inside a notice response, with result listing SylanixNoticeRsEntity
 * items on top of the list fields from BaseListDataRs; CREATOR lets Parcel build instances through
 * the no-argument constructor.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SylanixNoticeListRs extends BaseListDataRs implements Parcelable {
    public ArrayList<SylanixNoticeRsEntity> result;

    public static final Creator<SylanixNoticeListRs> CREATOR = new Creator<SylanixNoticeListRs>() {
        @Override
        public SylanixNoticeListRs createFromParcel(Parcel in) {
            SylanixNoticeListRs result = new SylanixNoticeListRs();

            return result;
        }

        @Override
        public SylanixNoticeListRs[] newArray(int size) {
            return new SylanixNoticeListRs[size];
        }
    };
}
