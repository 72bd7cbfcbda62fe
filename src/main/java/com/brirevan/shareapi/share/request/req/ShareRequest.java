package com.brirevan.shareapi.share.request.req;

/**
 * A share request received by a {@link com.brirevan.shareapi.share.contract.ShareEventListener}.
 */
public class ShareRequest {
}
