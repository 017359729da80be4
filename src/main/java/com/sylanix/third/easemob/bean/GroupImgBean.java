/*
 * Serializable record of one group image. GroupJsonParse.parseGroupMessageJson builds one from
 * each entry of the "imgs" array. Every field is held as a String, including width, height, size
 * and sort.
 */
package com.sylanix.third.easemob.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupImgBean implements Serializable {
    private static final long serialVersionUID = -6491189015704359143L;
    @SerializedName("id")
    private String id;
    @SerializedName("groupID")
    private String groupID;
    @SerializedName("thumbImg")
    private String thumbImg;
    /**
     * The parser applies the same empty and ".gif" fallback rule here as it does to thumbImg, so
     * this field may hold a fallback address instead of the received one.
     */
    @SerializedName("originalImg")
    private String originalImg;
    @SerializedName("width")
    private String width;
    @SerializedName("height")
    private String height;
    @SerializedName("imgSize")
    private String imgSize;
    /**
     * Sort is text, so string comparison would put "10" before "9" unless callers parse it first.
     */
    @SerializedName("sort")
    private String sort;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * This accessor pair is spelled getID/setID, unlike getId in the other beans. The parser calls
     * setID, so renaming it means changing that call too.
     */
    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }
}
