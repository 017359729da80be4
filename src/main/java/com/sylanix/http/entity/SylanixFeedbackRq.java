/*
 * Builds the parameter map for a feedback submission from its public fields, replacing the
 * inherited map field with a new HashMap on each getMap call.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixFeedbackRq extends BaseRequest {
    public String studentId;
    public String schoolCode;
    /**
     * Defaults to 2, so getMap sends the string "2" unless a caller assigns another value.
     */
    public int leaveType=2;
    public String leaveInfo;
    public String screenShots;
    public String ext;


    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<Object, Object>();

        // Any exception while filling is swallowed without logging, and the map is still returned.
        try {
            map.put("studentId", studentId);
            map.put("schoolCode", schoolCode);
            map.put("leaveType", leaveType + "");
            map.put("leaveInfo", leaveInfo);
            map.put("screenShots", screenShots);
            map.put("ext", ext);
        } catch (Exception e) {
        }
        return map;
    }
}
