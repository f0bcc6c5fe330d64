package com.mitanix.g3.framework.net;

/**
 * Empty payload: the request body of calls that take no parameters, and the response of calls
 * that answer with no data.
 */
public class NullResp {
}
