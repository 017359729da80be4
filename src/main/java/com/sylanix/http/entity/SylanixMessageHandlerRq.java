/*
 * Builds the parameters for answering a pushed message: getMap turns the four int fields into
 * decimal strings, adds studentId unchanged, and returns the map even if a put throws.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理分享
 */
public class SylanixMessageHandlerRq extends BaseRequest {
    public int id;
    public int messageType;
    public int businessId;
    public int agree;	//0:不同意 1:同意
    public String studentId;

    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<>();
        try {
            // Concatenating with "" turns each int into a string, e.g. id 42 becomes "42" and an
            // unset field becomes "0", so these four keys are never missing.
            map.put("id",""+id);
            map.put("messageType",""+messageType);
            map.put("businessId",""+businessId);
            map.put("agree",""+agree);
            map.put("studentId",studentId);
        } catch (Exception e) {
        }
        return map;
    }
}
