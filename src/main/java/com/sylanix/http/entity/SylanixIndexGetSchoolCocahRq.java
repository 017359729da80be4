/*
 * Builds the request parameters for a lookup by id, putting the id field into a map.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixIndexGetSchoolCocahRq extends BaseRequest {


    public String id;

    @Override
    public Map<Object, Object> getMap() {
        // Each call replaces the inherited map with a new HashMap that holds only this key.
        map = new HashMap<Object, Object>();
        try {
            map.put("id", id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
