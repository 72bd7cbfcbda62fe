package com.brirevan.shareapi.share.contract;

/**
 * set media type
 *
 */
public interface MediaTypeSetter {

    /**
     * 设置媒体类型
     * @param type 支持的数据类型{@link ShareType}
     */
    void setMediaType(int type);

}
