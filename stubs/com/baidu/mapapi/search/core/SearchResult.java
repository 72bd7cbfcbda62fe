// Stand-in for the map SDK's search result base (com.baidu.mapapi.search.core.SearchResult).
package com.baidu.mapapi.search.core;

public class SearchResult {

    /**
     * The SDK's enum also has KEY_ERROR and more.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR,
        NETWORK_ERROR,
        NETWORK_TIME_OUT,
        ST_EN_TOO_NEAR,
        NOT_SUPPORT_BUS_2CITY,
        NOT_SUPPORT_BUS
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
