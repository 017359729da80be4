/*
 * Builds the parameter map for querying a coach's bookable times by stage, class, coach, student,
 * school, time and item mode.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixQueryCoachTimesRq extends BaseRequest {
    public int stage;//阶段
    public String isMode ="0"; //默认0   如果要查询项目预约时间这传 1 ;
    public String isTheDay="0"; //默认0  如果要查询当天教练的预约时间这传 1
    public String studentId;//学生id
    public String schoolCode;//驾校编码
    public String groupId;//班级id
    public String teacherId;//教练id
    public String time;//时间
    public String modeId;


    @Override
    public Map<Object, Object> getMap() {
        // Each call replaces the inherited map with a new HashMap holding all nine keys; null
        // fields are stored as null values rather than left out.
        map = new HashMap<>();
        try {
            map.put("groupId", groupId);
            map.put("isMode", isMode);
            map.put("isTheDay", isTheDay);
            map.put("modeId", modeId);
            map.put("schoolCode", schoolCode);
            // stage is the only int, and concatenation turns it into text, so stage 2 is sent as
            // "2".
            map.put("stage", stage + "");
            map.put("studentId", studentId);
            map.put("teacherId", teacherId);
            map.put("time", time);
        } catch (Exception e) {
        }
        return map;
    }
}
