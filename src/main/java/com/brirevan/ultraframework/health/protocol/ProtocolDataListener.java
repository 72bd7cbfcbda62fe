package com.brirevan.ultraframework.health.protocol;

/**
 * Receives each health message; srcModule is 0 to 4, or 99.
 */
public interface ProtocolDataListener {

    /**
     * @param srcModule     消息来源模块，SMT/MCU
     * @param data          消息内容
     */
    void onData(int srcModule, byte[] data);
}
