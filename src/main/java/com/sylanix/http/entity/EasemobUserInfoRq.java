/*
 * Sends a single search value as the only entry of a request parameter map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class EasemobUserInfoRq extends BaseRequest {
    public String search;

    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<Object, Object>();
        try {
            map.put("search", search);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
