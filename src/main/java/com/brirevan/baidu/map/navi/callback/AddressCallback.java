package com.brirevan.baidu.map.navi.callback;

import com.brirevan.baidu.map.navi.bean.NaviPoiBean;

import java.util.List;

public interface AddressCallback {

    /**
     * The type string passes back whatever the request used, so a caller can match each result to
     * its request.
     */
    void onAddressResolved(String type, List<NaviPoiBean> address);

    void onAddressFailed(String type);
}
