package com.brirevan.shareapi.share.contract;

import com.brirevan.shareapi.share.request.Media;
import com.brirevan.shareapi.share.request.req.ShareRequest;

/**
 * request and response listener
 * 
 */
public interface ShareEventListener {

    /**
     * callback when recv share request
     * @param request share request data
     */
    void onReq(ShareRequest request);

    /**
     * callback when recv share response
     * @param isSucceed response state
     * @param mediaBundle share data
     */
    void onResp(boolean isSucceed, Media mediaBundle);

}
