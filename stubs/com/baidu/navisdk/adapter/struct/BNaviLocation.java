// Stand-in for the navigation SDK's guidance fix (com.baidu.navisdk.adapter.struct.BNaviLocation).
package com.baidu.navisdk.adapter.struct;

public class BNaviLocation {
    public double latitude;
    public double longitude;

    @Override
    public String toString() {
        return "BNaviLocation{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
