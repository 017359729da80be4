/*
 * Paged message-list request: getMap rebuilds the map with studentId and then calls initPage
 * inside the same try, so an exception from either is swallowed and the map is still returned.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixMessageRq extends BaseListDataRq {
    public String studentId;

    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<>();
        try {
            map.put("studentId",studentId);
            initPage();
        } catch (Exception e) {
        }
        return map;
    }
}
