// Stand-in for the navigation SDK's speech settings (com.baidu.navisdk.adapter.struct.BNTTsInitConfig).
package com.baidu.navisdk.adapter.struct;

import android.content.Context;

public class BNTTsInitConfig {
    public final Context context;
    public final String sdcardRootPath, appFolderName, appId, appKey, secretKey, authSn;

    BNTTsInitConfig(Builder builder) {
        context = builder.context;
        sdcardRootPath = builder.sdcardRootPath;
        appFolderName = builder.appFolderName;
        appId = builder.appId;
        appKey = builder.appKey;
        secretKey = builder.secretKey;
        authSn = builder.authSn;
    }

    public static class Builder {
        private Context context;
        private String sdcardRootPath, appFolderName, appId, appKey, secretKey, authSn;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder sdcardRootPath(String path) {
            sdcardRootPath = path;
            return this;
        }

        public Builder appFolderName(String name) {
            appFolderName = name;
            return this;
        }

        public Builder appId(String id) {
            appId = id;
            return this;
        }

        public Builder appKey(String key) {
            appKey = key;
            return this;
        }

        public Builder secretKey(String key) {
            secretKey = key;
            return this;
        }

        public Builder authSn(String sn) {
            authSn = sn;
            return this;
        }

        public BNTTsInitConfig build() {
            return new BNTTsInitConfig(this);
        }
    }
}
