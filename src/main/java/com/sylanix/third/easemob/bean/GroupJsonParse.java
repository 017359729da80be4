/*
 * Converts server JSON for groups into this package's beans using org.json. Each key is copied
 * only when it is present, so absent keys leave fields null. parseGroupListJson maps an array of
 * group objects to GroupBean entries. parseGroupMessageJson maps one group object, including its
 * nested "users" and "imgs" arrays, to a GroupMessageBean. Both methods apply the same image rule:
 * an empty address becomes a default image address, and one ending in ".gif" becomes a second
 * address. Neither method keeps state, and JSON errors are printed, not thrown.
 */
package com.sylanix.third.easemob.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupJsonParse {
    /**
     * 群列表请求服务器后,json解析
     */
    public ArrayList<GroupBean> parseGroupListJson(JSONArray data) {
        // The list is created first, so the method never returns null; an empty input array yields
        // an empty list.
        ArrayList<GroupBean> groups = new ArrayList<GroupBean>();
        if (data.length() > 0) {
            // An index loop walks the JSONArray, and each element is handled on its own.
            for (int i = 0; i < data.length(); i++) {
                // The try sits inside the loop, so a bad element is skipped while the rest are
                // still parsed. For example, [{...}, 5, {...}] gives two beans.
                try {
                    // Throws JSONException when the element is not an object, which is caught
                    // below.
                    JSONObject jsonItem = data.getJSONObject(i);
                    GroupBean groupbean = new GroupBean();

                    // Keys are copied only when present. getString turns other JSON values into
                    // text, so {"allowCount":50} stores "50".
                    if (jsonItem.has("id")) {
                        groupbean.setId(jsonItem.getString("id"));
                    }
                    if (jsonItem.has("groupCode")) {
                        groupbean.setGroupCode(jsonItem.getString("groupCode"));
                    }
                    if (jsonItem.has("groupName")) {
                        groupbean.setGroupName(jsonItem.getString("groupName"));
                    }
                    if (jsonItem.has("groupOwner")) {
                        groupbean.setGroupOwner(jsonItem.getString("groupOwner"));
                    }
                    if (jsonItem.has("allowCount")) {
                        groupbean.setAllowCount(jsonItem.getString("allowCount"));
                    }
                    if (jsonItem.has("realCount")) {
                        groupbean.setRealCount(jsonItem.getString("realCount"));
                    }
                    if (jsonItem.has("groupType")) {
                        groupbean.setGroupType(jsonItem.getString("groupType"));
                    }
                    if (jsonItem.has("groupLevel")) {
                        groupbean.setGroupLevel(jsonItem.getString("groupLevel"));
                    }
                    if (jsonItem.has("groupStatus")) {
                        groupbean.setGroupStatus(jsonItem.getString("groupStatus"));
                    }
                    if (jsonItem.has("groupInfo")) {
                        groupbean.setGroupInfo(jsonItem.getString("groupInfo"));
                    }
                    // Image rule: an empty value becomes the first fallback address, and a value
                    // longer than four characters ending in lower-case ".gif" becomes the second.
                    // For example, "a.gif" is replaced, but "a.GIF" and ".gif" are kept: equals is
                    // case-sensitive, and ".gif" alone fails the length > 4 check.
                    if (jsonItem.has("thumbImg")) {
                        String picuh = jsonItem.getString("thumbImg");
                        if (TextUtils.isEmpty(picuh)) {
                            picuh = "http://www.avatar-host.example/images/download/astro_75x75.png";
                        } else {
                            if (picuh.length() > 4 && picuh.substring(picuh.length() - 4, picuh.length()).equals(".gif")) {
                                picuh = "http://img5.cache.netease.com/m/app/201203/22/9LIIE8K4_m.png";
                            }
                        }
                        groupbean.setThumbImg(picuh);
                    }

                    // Reached only when every read above succeeded, so an exception never adds a
                    // half-filled bean.
                    groups.add(groupbean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Both branches return the same list, so an empty array gives an empty list.
            return groups;
        } else return groups;
    }

    /**
     * 群组信息请求服务器后,json解析
     */
    public GroupMessageBean parseGroupMessageJson(JSONObject data) {
        // A bean is returned in every case, even for an empty object or a parse failure. Callers
        // therefore test its fields for null, not the result itself.
        GroupMessageBean groupMessageBean = new GroupMessageBean();
        // This counts keys, so an empty object {} skips all parsing and returns a bean with every
        // field null.
        int length = data.length();
        // One try covers the whole object. The first JSONException stops parsing, keeps the fields
        // set before it and leaves later ones null.
        try {
            if (length > 0) {
                if (data.has("id")) {
                    groupMessageBean.setId(data.getString("id"));
                }
                if (data.has("groupCode")) {
                    groupMessageBean.setGroupCode(data.getString("groupCode"));
                }
                if (data.has("groupName")) {
                    groupMessageBean.setGroupName(data.getString("groupName"));
                }
                if (data.has("allowCount")) {
                    groupMessageBean.setAllowCount(data.getString("allowCount"));
                }
                if (data.has("realCount")) {
                    groupMessageBean.setRealCount(data.getString("realCount"));
                }
                if (data.has("groupType")) {
                    groupMessageBean.setGroupType(data.getString("groupType"));
                }
                if (data.has("groupLevel")) {
                    groupMessageBean.setGroupLevel(data.getString("groupLevel"));
                }
                if (data.has("groupStatus")) {
                    groupMessageBean.setGroupStatus(data.getString("groupStatus"));
                }
                if (data.has("xingID")) {
                    groupMessageBean.setXingID(data.getString("xingID"));
                }
                if (data.has("xingName")) {
                    groupMessageBean.setXingName(data.getString("xingName"));
                }
                if (data.has("groupOwner")) {
                    groupMessageBean.setGroupOwner(data.getString("groupOwner"));
                }
                if (data.has("userName")) {
                    groupMessageBean.setUserName(data.getString("userName"));
                }
                // The top-level userHeader is copied as received, without the image fallback that
                // member headers get below.
                if (data.has("userHeader")) {
                    groupMessageBean.setUserHeader(data.getString("userHeader"));
                }
                if (data.has("groupInfo")) {
                    groupMessageBean.setGroupInfo(data.getString("groupInfo"));
                }
                if (data.has("thumbImg")) {
                    String picuh = data.getString("thumbImg");
                    if (TextUtils.isEmpty(picuh)) {
                        picuh = "http://www.avatar-host.example/images/download/astro_75x75.png";
                    } else {
                        if (picuh.length() > 4 && picuh.substring(picuh.length() - 4, picuh.length()).equals(".gif")) {
                            picuh = "http://img5.cache.netease.com/m/app/201203/22/9LIIE8K4_m.png";
                        }
                    }
                    groupMessageBean.setThumbImg(picuh);
                }

                if (data.has("cTime")) {
                    groupMessageBean.setcTime(data.getString("cTime"));
                }

                // Members are collected into a new list that is assigned only after the loop. An
                // error in any member therefore leaves users null, not partly filled; the same
                // holds for imgs.
                if (data.has("users")) {
                    ArrayList<GroupUserBean> gubs = new ArrayList<GroupUserBean>();
                    JSONArray users = data.getJSONArray("users");
                    for (int i = 0; i < users.length(); i++) {
                        GroupUserBean gub = new GroupUserBean();
                        JSONObject juser = users.getJSONObject(i);
                        if (juser.has("userID")) {
                            gub.setUserID(juser.getString("userID"));
                        }
                        if (juser.has("userName")) {
                            gub.setUserName(juser.getString("userName"));
                        }
                        // Each member's header goes through the same empty and ".gif" replacement
                        // as thumbImg.
                        if (juser.has("userHeader")) {
                            String picuh = juser.getString("userHeader");
                            if (TextUtils.isEmpty(picuh)) {
                                picuh = "http://www.avatar-host.example/images/download/astro_75x75.png";
                            } else {
                                if (picuh.length() > 4 && picuh.substring(picuh.length() - 4, picuh.length()).equals(".gif")) {
                                    picuh = "http://img5.cache.netease.com/m/app/201203/22/9LIIE8K4_m.png";
                                }
                            }
                            gub.setUserHeader(picuh);
                        }
                        if (juser.has("signature")) {
                            gub.setSignature(juser.getString("signature"));
                        }
                        if (juser.has("sex")) {
                            gub.setSex(juser.getString("sex"));
                        }
                        if (juser.has("uLevel")) {
                            gub.setuLevel(juser.getString("uLevel"));
                        }

                        gubs.add(gub);
                    }
                    groupMessageBean.setUsers(gubs);
                }

                // Images are parsed after users, so a failure inside users also leaves imgs null.
                if (data.has("imgs")) {
                    ArrayList<GroupImgBean> gibs = new ArrayList<GroupImgBean>();
                    JSONArray imgs = data.getJSONArray("imgs");
                    for (int i = 0; i < imgs.length(); i++) {
                        GroupImgBean gib = new GroupImgBean();
                        JSONObject jimg = imgs.getJSONObject(i);
                        if (jimg.has("id")) {
                            gib.setID(jimg.getString("id"));
                        }
                        if (jimg.has("groupID")) {
                            gib.setGroupID(jimg.getString("groupID"));
                        }
                        if (jimg.has("thumbImg")) {
                            String picuh = jimg.getString("thumbImg");
                            if (TextUtils.isEmpty(picuh)) {
                                picuh = "http://www.avatar-host.example/images/download/astro_75x75.png";
                            } else {
                                if (picuh.length() > 4 && picuh.substring(picuh.length() - 4, picuh.length()).equals(".gif")) {
                                    picuh = "http://img5.cache.netease.com/m/app/201203/22/9LIIE8K4_m.png";
                                }
                            }
                            gib.setThumbImg(picuh);
                        }
                        // The original image gets the same fallbacks as the thumbnail, so an empty
                        // or ".gif" original is replaced by a fallback address.
                        if (jimg.has("originalImg")) {
                            String picuh = jimg.getString("originalImg");
                            if (TextUtils.isEmpty(picuh)) {
                                picuh = "http://www.avatar-host.example/images/download/astro_75x75.png";
                            } else {
                                if (picuh.length() > 4 && picuh.substring(picuh.length() - 4, picuh.length()).equals(".gif")) {
                                    picuh = "http://img5.cache.netease.com/m/app/201203/22/9LIIE8K4_m.png";
                                }
                            }
                            gib.setOriginalImg(picuh);
                        }
                        if (jimg.has("width")) {
                            gib.setWidth(jimg.getString("width"));
                        }
                        if (jimg.has("height")) {
                            gib.setHeight(jimg.getString("height"));
                        }
                        if (jimg.has("imgSize")) {
                            gib.setImgSize(jimg.getString("imgSize"));
                        }
                        if (jimg.has("sort")) {
                            gib.setSort(jimg.getString("sort"));
                        }
                        gibs.add(gib);
                    }
                    groupMessageBean.setImgs(gibs);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns whatever was filled before any failure.
        return groupMessageBean;
    }

}
