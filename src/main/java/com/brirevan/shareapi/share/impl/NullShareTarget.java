/*
 * Target with no destination: label, package, activity, media and withExtras all return null,
 * writeToBundle leaves the bundle untouched, and getShareType reports type 3. Any caller reading
 * its getters must handle null results.
 */
package com.brirevan.shareapi.share.impl;

import android.os.Bundle;

import com.brirevan.shareapi.share.contract.ShareMessage;
import com.brirevan.shareapi.share.contract.ShareTarget;
import com.brirevan.shareapi.share.request.Media;

/**
 * 错误类型
 *
 */
public class NullShareTarget implements ShareTarget {

    @Override
    public int getShareType() {
        return TARGET_TYPE_3;
    }

    @Override
    public ShareMessage withExtras(Bundle bundle) {
        return null;
    }

    @Override
    public String getActivityName() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Media getMedia() {
        return null;
    }

    @Override
    public void writeToBundle(Bundle bundle) {
    }
}
