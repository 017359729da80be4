/*
 * Request type for orders that adds nothing to BaseRequest's inherited parameters.
 */
package com.sylanix.http.entity;

public class SylanixOrdersRq extends BaseRequest {
}
