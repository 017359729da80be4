/*
 * Holds one order's display data: type, out-of-time flag and status as ints; title, teaching
 * scope, stage, money, count, perice and cost as strings; and a list of safeguard strings. Every
 * field is private and reached through a matching getter and setter that read or assign it
 * directly, with no checks or conversion. The class implements Parcelable and reports no file
 * descriptors from describeContents.
 */
package com.sylanix.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SylanixOrdersEntity implements Parcelable {
    private int orderType;
    private int isOutOfTime;
    private String orderTitle;
    private int status;
    private String teachScope;
    private String stage;
    private String money;
    private String count;
    private String perice;
    private List<String> safeguard;
    private String cost;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getIsOutOfTime() {
        return isOutOfTime;
    }

    public void setIsOutOfTime(int isOutOfTime) {
        this.isOutOfTime = isOutOfTime;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTeachScope() {
        return teachScope;
    }

    public void setTeachScope(String teachScope) {
        this.teachScope = teachScope;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPerice() {
        return perice;
    }

    public void setPerice(String perice) {
        this.perice = perice;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list alter
     * this entity's safeguard entries.
     */
    public List<String> getSafeguard() {
        return safeguard;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list by the caller show up here;
     * passing null leaves safeguard null.
     */
    public void setSafeguard(List<String> safeguard) {
        this.safeguard = safeguard;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
