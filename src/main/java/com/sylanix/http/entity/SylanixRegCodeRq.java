/*
 * Builds the parameter map for requesting a registration code, holding only phone; getMap puts a
 * new map in place on each call and prints the stack trace of any exception.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixRegCodeRq extends BaseRequest {
    public String phone;
    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<>();
        try {
            map.put("phone", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
