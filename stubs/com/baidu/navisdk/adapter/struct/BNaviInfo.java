// Stand-in for the navigation SDK's guidance info (com.baidu.navisdk.adapter.struct.BNaviInfo).
package com.baidu.navisdk.adapter.struct;

import android.graphics.Bitmap;

public class BNaviInfo {
    public String roadName;
    public int distance;
    public Bitmap turnIcon;
}
