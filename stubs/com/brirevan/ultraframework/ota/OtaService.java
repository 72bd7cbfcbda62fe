/*
 * Stand-in for the watch's "BbkOtaBinder" OTA service, which this machine lacks. It is ready when
 * the update package file it was given exists; startOta starts an update only when ready and none
 * is running, and cancelOta stops a running one.
 */
package com.brirevan.ultraframework.ota;

import java.io.File;

public class OtaService extends OtaInterface.OtaStub {

    private final File updatePackage;
    private boolean running;

    public OtaService(File updatePackage) {
        this.updatePackage = updatePackage;
    }

    @Override
    public boolean isReady() {
        return updatePackage.isFile();
    }

    @Override
    public synchronized boolean startOta() {
        if (running || !isReady()) {
            return false;
        }
        running = true;
        return true;
    }

    @Override
    public synchronized boolean cancelOta() {
        boolean wasRunning = running;
        running = false;
        return wasRunning;
    }
}
