/*
 * Puts areaid and count into a fresh parameter map on each getMap call, turning count into text so
 * that 5 is sent as "5".
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixIndexBannerRq extends BaseRequest {


    public String areaid;
    public int  count;



    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<Object, Object>();

        try {
            map.put("areaid", areaid);
            map.put("count", count +"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
