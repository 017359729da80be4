/*
 * Serializable holder of one group member's id, name, avatar, signature, sex and level. It is
 * filled through Gson's SerializedName keys or through the setters, and it has no getters.
 */
package com.sylanix.third.easemob.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Member of a group, produced by parseGroupMessageJson from an element of "users".
 */
public class GroupUserBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored or passed instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Each annotation fixes the JSON key to the current field name, so renaming a field does not
     * change its key.
     */
    @SerializedName("userID")
    private String userID;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userHeader")
    private String userHeader;
    @SerializedName("signature")
    private String signature;
    @SerializedName("sex")
    private String sex;
    @SerializedName("uLevel")
    private String uLevel;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setuLevel(String uLevel) {
        this.uLevel = uLevel;
    }
}
