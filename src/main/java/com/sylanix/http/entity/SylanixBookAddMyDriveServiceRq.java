/*
 * Request holding a studentId, which getMap places under the key "studentId" in a new map and
 * returns.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixBookAddMyDriveServiceRq extends BaseRequest {
    public String studentId;

    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<Object, Object>();
        try {
            map.put("studentId", this.studentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
