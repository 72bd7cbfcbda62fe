/*
 * Holds one sensor sample of speed, accuracy, heading and timestamp. The setters store values as
 * given, so units and ranges are whatever the caller uses.
 */
package com.brirevan.baidu.map.navi.bean;

public class NaviSensorBean {

    private float speed;

    private float accuracy;

    private float heading;

    /**
     * All four fields default to zero, so an unset sample reads as a zero timestamp.
     */
    private long timestamp;

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getHeading() {
        return heading;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
