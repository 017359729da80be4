/*
 * Builds the request parameters for one student by putting studentId into a map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixIndexClearRemindRq extends BaseRequest {
    public String studentId;

    @Override
    public Map<Object, Object> getMap() {
        // Each call replaces the inherited map with a new HashMap, so no keys from an earlier call
        // remain.
        map = new HashMap<Object, Object>();
        try {
            map.put("studentId", studentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
