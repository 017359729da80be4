package com.sylanix.http.util;

/**
 * 网络通讯工具类
 */
public class Communication {

}
