/*
 * Builds the request parameters for the latest message: getMap replaces the inherited map on every
 * call and puts only studentId, keeping a null value as an entry because HashMap allows it.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 最新信息
 */
public class SylanixLastedMessageRq extends BaseRequest{
    public String studentId;

    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<>();
        try {
            map.put("studentId",studentId);
        } catch (Exception e) {
        }
        return map;
    }
}
