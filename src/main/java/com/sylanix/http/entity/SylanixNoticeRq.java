/*
 * Builds the request parameters for fetching a student's notices: getMap assigns a new map to the
 * inherited map field, puts studentId and schoolCode into it, and only then calls initPage().
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixNoticeRq extends BaseListDataRq {

    public String studentId;
    public String schoolCode;
    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<>();
        try {
            map.put("studentId", studentId);
            map.put("schoolCode", schoolCode);
            initPage();
        } catch (Exception e) {
        }
        return map;
    }
}
