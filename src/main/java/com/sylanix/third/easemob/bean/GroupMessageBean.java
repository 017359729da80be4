/*
 * Serializable holder for one group's details, as built by GroupJsonParse.parseGroupMessageJson.
 * It holds the group fields shared with GroupBean, plus xingID, xingName, userName, userHeader,
 * cTime, and lists of members and images. All scalar fields are Strings, and any key the server
 * left out stays null. The lists are null, not empty, when their key is absent or their parsing
 * failed.
 */
package com.sylanix.third.easemob.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupMessageBean implements Serializable {
    /**
     * Fixed serial version; changing it stops instances that were serialized earlier from being
     * read back.
     */
    private static final long serialVersionUID = -2025549044152986479L;
    @SerializedName("id")
    private String id;
    @SerializedName("groupCode")
    private String groupCode;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("allowCount")
    private String allowCount;
    @SerializedName("realCount")
    private String realCount;
    @SerializedName("groupType")
    private String groupType;
    @SerializedName("groupLevel")
    private String groupLevel;
    @SerializedName("groupStatus")
    private String groupStatus;
    @SerializedName("xingID")
    private String xingID;
    @SerializedName("xingName")
    private String xingName;
    @SerializedName("groupOwner")
    private String groupOwner;
    @SerializedName("userName")
    private String userName;
    /**
     * Stored exactly as received; unlike thumbImg and the member headers, the parser substitutes
     * no fallback address here.
     */
    @SerializedName("userHeader")
    private String userHeader;
    @SerializedName("groupInfo")
    private String groupInfo;
    /**
     * The parser has already replaced empty or ".gif" values here with fallback addresses.
     */
    @SerializedName("thumbImg")
    private String thumbImg;
    @SerializedName("cTime")
    private String cTime;
    /**
     * Java serialization of this bean also serializes every list element, so GroupUserBean must be
     * Serializable. This field is null when "users" was missing or any member failed to parse.
     */
    @SerializedName("users")
    private ArrayList<GroupUserBean> users;
    /**
     * Null when "imgs" was missing or failed to parse. Its elements are GroupImgBean, which is
     * Serializable.
     */
    @SerializedName("imgs")
    private ArrayList<GroupImgBean> imgs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAllowCount() {
        return allowCount;
    }

    public void setAllowCount(String allowCount) {
        this.allowCount = allowCount;
    }

    public String getRealCount() {
        return realCount;
    }

    public void setRealCount(String realCount) {
        this.realCount = realCount;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(String groupLevel) {
        this.groupLevel = groupLevel;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getXingID() {
        return xingID;
    }

    public void setXingID(String xingID) {
        this.xingID = xingID;
    }

    public String getXingName() {
        return xingName;
    }

    public void setXingName(String xingName) {
        this.xingName = xingName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public ArrayList<GroupUserBean> getUsers() {
        return users;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * this bean.
     */
    public void setUsers(ArrayList<GroupUserBean> users) {
        this.users = users;
    }

    public ArrayList<GroupImgBean> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<GroupImgBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * The accessors are named getcTime/setcTime, and the parser calls setcTime. Gson maps the
     * field through its "cTime" key, not through these method names.
     */
    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }
}
