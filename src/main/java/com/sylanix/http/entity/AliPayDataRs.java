/*
 * Carries the payment parameters returned for an Alipay order and lets them move between Android
 * components as a Parcelable. Getters and setters expose each field. writeToParcel flattens the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AliPayDataRs implements Parcelable {

    private String service;
    private String partner;
    private String _input_charset;
    private String it_b_pay;
    private String notify_url;
    private String out_trade_no;
    private String subject;
    private String payment_type;
    private String seller_id;
    /**
     * The only numeric field. It is parceled with writeDouble and readDouble, so its slot in the
     * write and read sequences must stay aligned with the strings around it.
     */
    private double total_fee;
    private String body;
    private String sign;
    private String sign_type;
    private String show_url;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getInputCharset() {
        return _input_charset;
    }

    public void setInputCharset(String inputCharset) {
        this._input_charset = inputCharset;
    }

    public String getNotifyUrl() {
        return notify_url;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notify_url = notifyUrl;
    }

    public String getOutTradeNo() {
        return out_trade_no;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.out_trade_no = outTradeNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPaymentType() {
        return payment_type;
    }

    public void setPaymentType(String paymentType) {
        this.payment_type = paymentType;
    }

    public String getSellerId() {
        return seller_id;
    }

    public void setSellerId(String sellerId) {
        this.seller_id = sellerId;
    }

    public double getTotalFee() {
        return total_fee;
    }

    public void setTotalFee(double totalFee) {
        this.total_fee = totalFee;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return sign_type;
    }

    public void setSignType(String signType) {
        this.sign_type = signType;
    }

    public String getItbpay() {
        return it_b_pay;
    }

    public void setIt_b_pay(String it_b_pay) {
        this.it_b_pay = it_b_pay;
    }

    public String getShowUrl() {
        return show_url;
    }

    public void setShowUrl(String showUrl) {
        this.show_url = showUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.service);
        dest.writeString(this.partner);
        dest.writeString(this._input_charset);
        dest.writeString(this.it_b_pay);
        dest.writeString(this.notify_url);
        dest.writeString(this.out_trade_no);
        dest.writeString(this.subject);
        dest.writeString(this.payment_type);
        dest.writeString(this.seller_id);
        dest.writeDouble(this.total_fee);
        dest.writeString(this.body);
        dest.writeString(this.sign);
        dest.writeString(this.sign_type);
        dest.writeString(this.show_url);
    }

    /**
     * Empty constructor, so an instance can be built first and filled through the setters.
     */
    public AliPayDataRs() {
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. Adding a field means inserting
     * a write and a read at the same position in both methods.
     */
    protected AliPayDataRs(Parcel in) {
        this.service = in.readString();
        this.partner = in.readString();
        this._input_charset = in.readString();
        this.it_b_pay = in.readString();
        this.notify_url = in.readString();
        this.out_trade_no = in.readString();
        this.subject = in.readString();
        this.payment_type = in.readString();
        this.seller_id = in.readString();
        this.total_fee = in.readDouble();
        this.body = in.readString();
        this.sign = in.readString();
        this.sign_type = in.readString();
        this.show_url = in.readString();
    }

    /**
     * Parcelable requires this public static final CREATOR. createFromParcel delegates to the
     * Parcel constructor, and newArray allocates an array of the given size with every slot null.
     */
    public static final Parcelable.Creator<AliPayDataRs> CREATOR = new Parcelable.Creator<AliPayDataRs>() {
        @Override
        public AliPayDataRs createFromParcel(Parcel source) {
            return new AliPayDataRs(source);
        }

        @Override
        public AliPayDataRs[] newArray(int size) {
            return new AliPayDataRs[size];
        }
    };
}
