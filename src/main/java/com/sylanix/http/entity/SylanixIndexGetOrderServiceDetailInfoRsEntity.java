/*
 * Detail record for one service offer, holding sixteen descriptive strings and an int state.
 * Unlike the other entities here, it implements Parcelable directly rather than through
 * BaseRequest. writeToParcel writes the sixteen strings and then the int, and the CREATOR reads
 * them back in that same sequence, so every field survives a round trip.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SylanixIndexGetOrderServiceDetailInfoRsEntity implements Parcelable {
    public String businessId;
    public String goodsId;
    public String goodsName;
    public String goodsDesc;
    /**
     * Price and all count fields are strings, so any arithmetic has to parse them first.
     */
    public String goodsPrice;
    public String teachMode;
    public String teachScope;
    public String teachFeature;
    public String type;
    public String level;
    public String reviewsCount;
    public String reviewsPersonCount;
    public String goodsCount;
    public String seller;
    public String sellerName;
    public String sellerType;


    /**
     * A primitive, so it defaults to 0 and is never null. It is the only field written with
     * writeInt.
     */
    public int state;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Positional layout: sixteen writeString calls, then one writeInt. Adding a field means
        // adding it at the same position here and in createFromParcel.
        dest.writeString(businessId);
        dest.writeString(goodsId);
        dest.writeString(goodsName);
        dest.writeString(goodsDesc);
        dest.writeString(goodsPrice);
        dest.writeString(teachMode);
        dest.writeString(teachScope);
        dest.writeString(teachFeature);
        dest.writeString(type);
        dest.writeString(level);
        dest.writeString(reviewsCount);
        dest.writeString(reviewsPersonCount);
        dest.writeString(goodsCount);
        dest.writeString(seller);
        dest.writeString(sellerName);
        dest.writeString(sellerType);
        // The int comes last. If the reader called readString here instead of readInt, it would
        // misread the bytes, so the types must match as well as the order.
        dest.writeInt(state);

    }

    public static final Parcelable.Creator<SylanixIndexGetOrderServiceDetailInfoRsEntity> CREATOR = new Parcelable.Creator<SylanixIndexGetOrderServiceDetailInfoRsEntity>() {
        public SylanixIndexGetOrderServiceDetailInfoRsEntity createFromParcel(Parcel source) {
            SylanixIndexGetOrderServiceDetailInfoRsEntity p = new SylanixIndexGetOrderServiceDetailInfoRsEntity();
            // Mirrors writeToParcel one for one: the first readString gets businessId, the
            // sixteenth gets sellerType, and readInt then gets state.
            p.businessId = source.readString();
            p.goodsId = source.readString();
            p.goodsName = source.readString();
            p.goodsDesc = source.readString();
            p.goodsPrice = source.readString();
            p.teachMode = source.readString();
            p.teachScope = source.readString();
            p.teachFeature = source.readString();
            p.type = source.readString();
            p.level = source.readString();
            p.reviewsCount = source.readString();
            p.reviewsPersonCount = source.readString();
            p.goodsCount = source.readString();
            p.seller = source.readString();
            p.sellerName = source.readString();
            p.sellerType = source.readString();
            p.state = source.readInt();
            return p;
        }

        public SylanixIndexGetOrderServiceDetailInfoRsEntity[] newArray(int size) {
            return new SylanixIndexGetOrderServiceDetailInfoRsEntity[size];
        }
    };
}
