/*
 * Request parameters for fetching one notice: getMap rebuilds the map with studentId and
 * schoolCode, printing any exception instead of throwing it, and keeps null values as entries
 * because HashMap allows them.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixMyGetOneNoticeRq extends BaseRequest{
    public String studentId;
    public String schoolCode;

    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<>();
        try {
            map.put("studentId",studentId);
            map.put("schoolCode",schoolCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
