/*
 * Pairs a Baidu map Overlay with an int index so code can tell which overlay it holds; the index
 * defaults to 0 until set.
 */
package com.brirevan.baidu.map.navi.bean;

import com.baidu.mapapi.map.Overlay;

public class RouteOverlayBean {

    private Overlay overlay;

    private int overlayIndex;

    public Overlay getOverlay() {
        return overlay;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public int getOverlayIndex() {
        return overlayIndex;
    }

    public void setOverlayIndex(int overlayIndex) {
        this.overlayIndex = overlayIndex;
    }
}
