/*
 * Public string fields that callers fill. Because money is a string, nothing here checks its
 * format or range.
 */
package com.mitanix.g3.yuanyires.meta.req;

/**
 * 提现 request: the amount in cents, the account kind ("bank" or "alipay") and the id of the bank
 * card or Alipay account the money goes to.
 */
public class WithdrawReq {
    public String uid;
    public String money;
    public String withdrawType;
    public String accountId;
}
