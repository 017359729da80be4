/*
 * Builds a three-entry parameter map for a paged query. getMap turns the two int page fields into
 * text, so currentPage 3 and pageSize 10 are sent as "3" and "10", and it puts goodsId in
 * unchanged.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixIndexAllOrderAppraiseRq extends BaseRequest {


    public int currentPage;
    public int pageSize;
    public String goodsId;





    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<Object, Object>();

        try {
            map.put("currentPage", currentPage + "");
            map.put("pageSize", pageSize + "");
            map.put("goodsId", goodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
