/*
 * Describes the friend-circle share destination: a fixed package, activity and label that say
 * where the share is sent, with target type 2 as its kind. getMedia builds a new text-typed
 * MediaContent on each call, and withExtras ignores its bundle and returns this same instance.
 */
package com.brirevan.shareapi.share.impl;

import android.os.Bundle;

import com.brirevan.shareapi.share.contract.ShareMessage;
import com.brirevan.shareapi.share.contract.ShareTarget;
import com.brirevan.shareapi.share.contract.ShareType;
import com.brirevan.shareapi.share.request.Media;
import com.brirevan.shareapi.share.request.media.MediaContent;

/**
 * 朋友圈分享类型
 *
 */
public class MomentShareTarget implements ShareTarget {

    @Override
    public void writeToBundle(Bundle bundle) {
        // Only the target type goes into the bundle; package, activity, label and media are not
        // written.
        bundle.putInt("_xtc_api_chat_share_type", getShareType());
    }

    @Override
    public int getShareType() {
        return ShareTarget.TARGET_TYPE_2;
    }

    @Override
    public ShareMessage withExtras(Bundle bundle) {
        return this;
    }

    @Override
    public String getActivityName() {
        return "com.brirevan.open.share.moment.activity";
    }

    @Override
    public String getPackageName() {
        return "com.brirevan.moment";
    }

    @Override
    public String getLabel() {
        return "好友圈";
    }

    @Override
    public Media getMedia() {
        Media media = new MediaContent();
        media.setMediaType(ShareType.TYPE_TEXT);
        return media;
    }
}
