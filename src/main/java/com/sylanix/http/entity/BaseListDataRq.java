/*
 * Adds paging values to a request's parameter map.
 */
package com.sylanix.http.entity;

public class BaseListDataRq extends BaseRequest{
    public int pageSize = 10;
    public int currentPage = 1;
    
    /**
     * Needs map to be non-null. Stores the numbers as strings, e.g. "10" and "1".
     */
    public void initPage() {
        map.put("pageSize", "" + pageSize);
        map.put("currentPage", "" + currentPage);
    }

}
