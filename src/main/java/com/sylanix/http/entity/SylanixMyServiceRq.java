/*
 * Request parameters for the student's own service list: getMap rebuilds the map with only
 * studentId and prints any exception instead of throwing it.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixMyServiceRq extends BaseRequest {
    public String studentId;

    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<>();
        try {
            map.put("studentId",studentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
