package com.sylanix.http.entity;

/**
 * Response for cancelling or deleting an order (6037 /protal/removeorder); callers read only what
 * BaseResponse supplies.
 */
public class OperatorOrderRs extends BaseResponse {
}
