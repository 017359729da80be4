/*
 * Sends a device identifier as the only request parameter. getMap rebuilds the inherited map on
 * each call and prints, rather than rethrows, any exception raised while filling it.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixGetKeyRq extends BaseRequest {


    public String equipmentid;


    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<Object, Object>();

        try {
            map.put("equipmentid", equipmentid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
