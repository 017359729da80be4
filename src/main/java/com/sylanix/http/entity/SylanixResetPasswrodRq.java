package com.sylanix.http.entity;

/**
 * 
 * 重置密码请求
 */
public class SylanixResetPasswrodRq extends BaseRequest {
}
