/*
 * Builds a nine-entry parameter map for a paged, filtered listing query. pagenum and pagesize are
 * ints converted to text, so pagenum 1 and pagesize 20 become "1" and "20". The seven filter
 * strings go in unchanged, so unset filters are stored in the map as null values rather than being
 * omitted.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

public class SylanixIndexAllSchoolCocahRq extends BaseRequest {


    public int pagenum;
    public int pagesize;
    public String areaid;
    public String orderby;
    public String preferred;
    public String teachertype;
    public String schooltype;
    public String gender;
    public String keyword;



    @Override
    public Map<Object, Object> getMap() {
        map = new HashMap<Object, Object>();

        try {
            map.put("pagenum", pagenum + "");
            map.put("pagesize", pagesize + "");
            map.put("areaid", areaid);
            map.put("orderby", orderby);
            map.put("preferred", preferred);
            map.put("teachertype", teachertype);
            map.put("schooltype", schooltype);
            map.put("gender", gender);
            map.put("keyword", keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
