// Stand-in for the navigation SDK's type com.baidu.navisdk.adapter.struct.BNRoadCondition (the stand-in engine sends none).
package com.baidu.navisdk.adapter.struct;

public class BNRoadCondition {
    @Override
    public String toString() {
        return "BNRoadCondition{}";
    }
}
