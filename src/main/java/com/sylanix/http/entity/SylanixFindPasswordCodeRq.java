/*
 * Wraps one phone number into a fresh parameter map on each getMap call; a null phone is stored as
 * a null value.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixFindPasswordCodeRq extends BaseRequest {

        public String phone;

        @Override
        public Map<Object, Object> getMap() {
            map = new HashMap<Object, Object>();
            try {
                map.put("phone", phone);

            } catch (Exception e) {
            }
            return map;
        }
    }
