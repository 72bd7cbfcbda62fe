/*
 * Base share payload that stores the message type handed to it through MediaTypeSetter.
 */
package com.brirevan.shareapi.share.request;

import com.brirevan.shareapi.share.contract.MediaTypeSetter;

/**
 * Base of a share payload; carries its message type ({@link com.brirevan.shareapi.share.contract.ShareType}).
 */
public class Media implements MediaTypeSetter {

    private int mediaType;

    @Override
    public void setMediaType(int type) {
        mediaType = type;
    }
}
