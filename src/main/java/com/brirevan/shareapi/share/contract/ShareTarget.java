package com.brirevan.shareapi.share.contract;

/**
 * 分享的目标，可以是好友，微信朋友圈，收藏等
 *
 */
public interface ShareTarget extends ShareMessage {

    /**
     * 好友
     */
    int TARGET_TYPE_1 = 1;

    /**
     * 圈子圈子
     */
    int TARGET_TYPE_2 = 2;

    /**
     * 收藏
     */
    int TARGET_TYPE_3 = 3;

    /**
     * 终端wifi配置
     */
    int TARGET_TYPE_4 = 4;

    /**
     * 获取分享目标页面所在app包名
     *
     * @return 分享目标页面所在app包名
     */
    String getPackageName();

    /**
     * 获取分享目标页面名
     *
     * @return 分享目标页面名
     */
    String getActivityName();

    /**
     * 获取分享目标名
     *
     * @return 分享目标名
     */
    String getLabel();

    /**
     * 获取分享目标类型
     *
     * @return 分享目标类型
     */
    int getShareType();
}
