/*
 * Builds the parameter map for a paged search by keyword, sending keyword, pageSize and
 * currentPage as the strings they are stored in.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 教师查找请求类
 */
public class SylanixSearchCocahRq extends BaseRequest {
    public String keyword;//驾校名称／ID
    public String pageSize;
    public String currentPage;

    @Override
    public Map<Object, Object> getMap() {
        // A new map on every call. A field that was never set goes in as a null value, which
        // HashMap allows.
        map = new HashMap<Object, Object>();

        try {
            map.put("keyword", keyword);
            map.put("pageSize", pageSize);
            map.put("currentPage", currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

}
