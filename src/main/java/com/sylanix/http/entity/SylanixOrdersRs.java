/*
 * Response type for orders that relies entirely on fields inherited from BaseResponse.
 */
package com.sylanix.http.entity;

public class SylanixOrdersRs extends BaseResponse{
}
