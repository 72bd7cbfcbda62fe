package com.brirevan.shareapi.share.contract;

import android.os.Bundle;

import com.brirevan.shareapi.share.request.Media;

/**
 * {@link ShareTarget} 和 {@link ShareType} 的基础公共接口
 *
 */
public interface ShareMessage {

    /**
     * Writes the previously supplied message parameters in this object to a Bundle.
     *
     * @param bundle the bundle to write to
     */
    void writeToBundle(Bundle bundle);

    /**
     * Supply a message extras bundle associated with the media.
     *
     * @param bundle the media extras bundle
     * @return ShareMessage instance
     */
    ShareMessage withExtras(Bundle bundle);

    /**
     * Implementations may return null, as NullShareTarget does, so callers should check the
     * result.
     */
    Media getMedia();
    
}
