// Stand-in for the navigation SDK's type com.baidu.navisdk.adapter.struct.BNHighwayInfo (the stand-in engine sends none).
package com.baidu.navisdk.adapter.struct;

public class BNHighwayInfo {
    @Override
    public String toString() {
        return "BNHighwayInfo{}";
    }
}
