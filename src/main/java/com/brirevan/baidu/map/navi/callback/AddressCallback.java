package com.brirevan.baidu.map.navi.callback;

import com.brirevan.baidu.map.navi.bean.NaviPoiBean;

import java.util.List;

public interface AddressCallback {

    /**
     * The address string is the description of the place found; on failure it is the text to show
     * instead.
     */
    void onAddressResolved(String address, List<NaviPoiBean> pois);

    void onAddressFailed(String address);
}
