/*
 * Collects ten form fields as public strings and turns them into a request parameter map. Callers
 * assign the fields first and then call getMap, because the map is only built at that point.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixIndexEnrollRq extends BaseRequest {
    public String studentname;
    public String studentphone;
    public String submituserid;
    public String schoolid;
    public String schooltype;
    public String serviceid;
    public String teacherid;
    public String consremark;
    public String wantstudydate;
    public String studentgender;


    @Override
    public Map<Object, Object> getMap() {
        // A new HashMap is made on every call. Each key is spelled exactly like its field. HashMap
        // accepts null values, so a field left unset is sent as a key with a null value.
        map = new HashMap<Object, Object>();
        try {
            map.put("studentname", studentname);
            map.put("studentphone", studentphone);
            map.put("submituserid", submituserid);
            map.put("schoolid", schoolid);
            map.put("schooltype", schooltype);
            map.put("serviceid", serviceid);
            map.put("teacherid", teacherid);
            map.put("consremark", consremark);
            map.put("wantstudydate", wantstudydate);
            map.put("studentgender", studentgender);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
