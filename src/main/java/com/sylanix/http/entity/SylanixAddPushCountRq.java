/*
 * Turns push-registration fields into a key-value request map, building a new HashMap on each
 * getMap call and storing it in the inherited map field.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixAddPushCountRq extends BaseRequest {
    public String userId;//账号的唯一标识
    public String userIdKey;//学生标识
    public String channelId;//推送的ID
    public String schoolCode;//驾校Code
    public int userType = 1;//用户类型
    public int pushType = 3;//推送类型默认3

    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<Object, Object>();
        try {
            map.put("userId", this.userId);
            map.put("userIdKey", this.userIdKey);
            map.put("channelId", this.channelId);
            map.put("schoolCode", this.schoolCode);
            // The int fields are added as strings, so the defaults go out as "1" and "3".
            map.put("userType", this.userType + "");
            map.put("pushType", this.pushType + "");
        } catch (Exception e) {
        }
        return map;
    }
}
