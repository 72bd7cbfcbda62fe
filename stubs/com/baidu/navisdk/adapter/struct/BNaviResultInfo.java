// Stand-in for the navigation SDK's trip summary (com.baidu.navisdk.adapter.struct.BNaviResultInfo).
package com.baidu.navisdk.adapter.struct;

public class BNaviResultInfo {
    public int distance;
    public int seconds;

    @Override
    public String toString() {
        return "本次行驶" + distance + "米，用时" + Math.max(1, (seconds + 59) / 60) + "分钟";
    }
}
