package com.sylanix.http.entity;

/**
 * Response for reviewing an order detail (6033 /protal/revieworder), carrying only what
 * BaseResponse supplies.
 */
public class AddOrderDetailCommentRs extends BaseResponse {
}
