/*
 * Builds the request parameters for a service detail lookup, putting serviceid into a map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixIndexGetServiceDetailInfoRq extends BaseRequest {
    public String serviceid;

    @Override
    public Map<Object, Object> getMap() {
        // Each call makes a new map, so its only key is serviceid.
        map = new HashMap<Object, Object>();
        try {
            map.put("serviceid", serviceid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
