/*
 * Serializable holder for one group entry. GroupJsonParse.parseGroupListJson fills it field by
 * field, and Gson can also map it through the @SerializedName keys, which match the JSON keys that
 * parser reads. Every field is a String, including counts and levels, so callers must parse
 * numbers themselves and expect null for any key the server left out.
 */
package com.sylanix.third.easemob.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupBean implements Serializable {
    /**
     * Fixed serial version; changing it makes instances that were serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1159423744876135519L;
    @SerializedName("id")
    private String id;
    @SerializedName("groupCode")
    private String groupCode;
    @SerializedName("groupName")
    private String groupName;
    /**
     * Counts are held as text: getString in the parser turns a JSON number 50 into "50".
     */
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
    @SerializedName("groupOwner")
    private String groupOwner;
    @SerializedName("groupInfo")
    private String groupInfo;
    /**
     * When parseGroupListJson sets this field, the value is never empty. An empty value is
     * replaced by a default image address, and a value ending in ".gif" is replaced by a second
     * address.
     */
    @SerializedName("thumbImg")
    private String thumbImg;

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

    public String getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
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

    public String getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(String groupLevel) {
        this.groupLevel = groupLevel;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }
}
