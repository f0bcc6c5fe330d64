/*
 * Adds no fields, so it carries only what BaseReqForList defines.
 */
package com.mitanix.g3.yuanyires.meta.req;

import com.mitanix.g3.framework.net.BaseReqForList;

public class EyeManageReq extends BaseReqForList {
}
