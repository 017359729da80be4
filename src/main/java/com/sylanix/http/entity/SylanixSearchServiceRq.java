/*
 * Builds the parameter map for a paged service search by keyword.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索服务请求类
 */
public class SylanixSearchServiceRq extends BaseListDataRq {
    /**
     * 关键字,可以是姓名,电话
     */
    public String keyword;

    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<Object, Object>();

        try {
            // Runs after map is replaced, so anything initPage puts into map stays in the returned
            // map. Calling it before the replacement would lose those entries.
            initPage();
            map.put("keyword", keyword);
        } catch (Exception e) {
        }

        return map;
    }
}
