package com.brirevan.shareapi.share.contract;

/**
 * 分享的消息类型
 *
 */
public interface ShareType extends ShareMessage {

    /**
     * Zero is the default of an unset int, so an unset type reads as none.
     */
    int TYPE_NONE = 0;

    /**
     * 文本
     */
    int TYPE_TEXT = 1;

    /**
     * 图片
     */
    int TYPE_IMAGE = 2;

    /**
     * 网页链接
     */
    int TYPE_WEB = 3;

    /**
     * 音乐链接
     */
    int TYPE_MUSIC = 4;

    /**
     * 视频链接
     */
    int TYPE_VIDEO = 5;

    /**
     * app类型
     */
    int TYPE_APP = 6;

    /**
     * 获取分享消息类型
     *
     * @return 分享的消息类型
     */
    int getShareType();

}
