/*
 * Holds push-registration values as public fields and converts them into a request parameter map.
 * userType defaults to 1 and pushType to 3.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class AddPushCountRq extends BaseRequest {
    public String userId;
    public String userIdKey;
    public String channelId;
    public int userType = 1;

    public int pushType = 3;

    public String schoolCode;
    
    @Override
	public Map<Object, Object> getMap() {
        map = new HashMap<Object, Object>();
        try {
            map.put("userId", userId);
            map.put("userIdKey", userIdKey);
            map.put("channelId", channelId);
            map.put("schoolCode", schoolCode);
            map.put("userType", "" + userType);
            map.put("pushType", "" + pushType);
        } catch (Exception e) {
        }
        return map;
    }

}
