/*
 * Turns a typed destination into a list of candidate routes for the view by chaining two Baidu
 * searches in a fixed order. A nearby POI search around the saved coordinates runs first. Its
 * callback fills the shared routingPlans list and then starts a suggestion search in the saved
 * city. The suggestion callback copies routingPlans, adds suggestions that carry a point, drops
 * repeated uids, sorts by distance ascending and shows the list, or shows an error when neither
 * search found anything. Because the second callback reads routingPlans, the suggestion request
 * must only be sent after the POI callback has finished filling it.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.GeoDistanceUtil;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.helper.NaviNetworkUtil;
import com.brirevan.baidu.map.navi.view.DestinationConfirmView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.toast.view.ToastUtil;
import com.brirevan.utils.encode.JsonEncoder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DestinationConfirmPresenter extends BasePresenter<DestinationConfirmView> {

    private String logTag = "DestinationConfirmPresenter";
    private Context context;
    /** 搜索关键字 */
    private String searchKeyword;
    /** 搜索半径 */
    private int searchRadius = 500000000;

    private PoiSearch poiSearch;
    private SuggestionSearch suggestionSearch;

    /**
     * Written only by the POI callback, which clears it when each result arrives, and read by the
     * suggestion callback as its starting list.
     */
    private List<RoutingPlanBean> routingPlans = new ArrayList<>();

    public DestinationConfirmPresenter(Context context) {
        this.context = context;
    }

    public void searchDestination(String destination) {
        this.searchKeyword = destination;
        // A non-empty saved lat/lon string counts as having a location. The "" default means
        // nothing is stored, and then the view gets the no-location error and no search is
        // started.
        if (!TextUtils.isEmpty(LocationPrefs.getCurrentLatLon(context, ""))) {
            searchNearbyPois();

        } else {
            getView().showError(context.getString(R.string.destination_confirm_no_location));
        }

    }

    private void requestSuggestions() {

        // A new SuggestionSearch is created on each call, and the field is left pointing at the
        // latest one.
        suggestionSearch = SuggestionSearch.newInstance();
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener(){
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // Works on a copy, so appending suggestions leaves routingPlans exactly as the POI
                // callback built it.
                List<RoutingPlanBean> mList = new ArrayList<>();
                mList.addAll(routingPlans);

                List<SuggestionResult.SuggestionInfo> suggestionInfoList = suggestionResult.getAllSuggestions();

                // There are three outcomes. With suggestions, they are merged, deduped and sorted.
                // With no suggestions but some POI routes, those routes are shown alone in POI
                // order without re-sorting. With neither, the not-found error is shown.
                if (suggestionInfoList!= null && suggestionInfoList.size() > 0) {
                    LogUtil.i(logTag, "suggestionSearch,mList != null && mList.size() > 0");


                    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    for (int i = 0; i < suggestionInfoList.size(); i++) {

                        SuggestionResult.SuggestionInfo suggestionInfo = suggestionInfoList.get(i);
                        // Suggestions without a point are skipped, because both the distance and
                        // the end coordinates need one. The user's position is parsed from the
                        // saved lat/lon strings.
                        if (suggestionInfo.pt != null) {
                            RoutingPlanBean routingPlanBean = new RoutingPlanBean();
                            // Distance is rounded to two decimals by formatting and parsing again,
                            // with a dot in every locale; for example, 1234.5678 becomes 1234.57.
                            routingPlanBean.setDistance(Double.parseDouble(df.format(DistanceUtil.
                                    getDistance(new LatLng(Double.
                                            parseDouble(LocationPrefs.getLat(context, "")),
                                            Double.parseDouble(LocationPrefs.getLon(context, "")))
                                    , suggestionInfo.pt))));
                            routingPlanBean.setEndPlaceName(suggestionInfo.key);
                            routingPlanBean.setEndCity(suggestionInfo.city);
                            routingPlanBean.setUid(suggestionInfo.uid);
                            routingPlanBean.setEndLat(suggestionInfo.pt.latitude);
                            routingPlanBean.setEndLon(suggestionInfo.pt.longitude);
                            mList.add(routingPlanBean);
                        }
                    }
                    // POI routes come before suggestions in mList, so when a suggestion shares a
                    // uid with a POI, the POI's bean is the one kept. HashMap allows a null key,
                    // so all entries with a null uid collapse into the first of them.
                    mList = dedupeByUid(mList);
                    //排序
                    Collections.sort(mList, new Comparator<RoutingPlanBean>() {
                        @Override
                        public int compare(RoutingPlanBean o1, RoutingPlanBean o2) {
                            return Double.compare(o1.getDistance(), o2.getDistance());
                        }
                    });
                    // The list is handed to showRoutes before showResults is called, the same
                    // order used in the POI-only branch.
                    getView().showRoutes(mList);
                    getView().showResults();
                } else if (mList.size() > 0) {
                    LogUtil.i(logTag, "suggestionSearch,mRoutingPlanList.size() > 0");
                    getView().showRoutes(mList);
                    getView().showResults();
                } else {
                    LogUtil.i(logTag, "suggestionSearch,没有数据");
                    getView().showError(context.getString(R.string.destination_confirm_not_found));
                }

            }
        };
        suggestionSearch.setOnGetSuggestionResultListener(listener);


        // The city comes from the saved prefs with "" as default, and the keyword is the one
        // stored by searchDestination.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(LocationPrefs.getCurrentCity(context, "")).keyword(searchKeyword));



    }

    /**
     * Without network or saved coordinates, no request is made and the view gets the error state.
     */
    private void searchNearbyPois() {
        // Checked before any request is built; without network the view gets the no-network
        // message and neither search callback runs.
        if (NaviNetworkUtil.isNetworkAvailable(context)) {
            // A new PoiSearch is made per call, and the shared listener is attached before the
            // request is sent.
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
            String latStr = LocationPrefs.getLat(context, "");
            String lonStr = LocationPrefs.getLon(context, "");
            if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lonStr)) {
                LatLng center = new LatLng(Double.valueOf(latStr), Double.valueOf(lonStr));
                // Centred on the saved position, using searchRadius as the radius and asking for
                // results nearest first. That order is what the POI-only branch of the suggestion
                // callback shows unchanged.
                PoiNearbySearchOption nearbySearchOption =
                        new PoiNearbySearchOption().location(center).keyword(searchKeyword).radius(searchRadius).sortType(PoiSortType
                                .distance_from_near_to_far);
                poiSearch.searchNearby(nearbySearchOption);
            } else {
                getView().showError(context.getString(R.string.destination_confirm_no_location));
            }
        } else {
            getView().showError(context.getString(R.string.route_preview_no_network));
        }

    }

    /**
     * Every path through onGetPoiResult ends in requestSuggestions, so a failed or empty POI
     * search still falls back to suggestions, with routingPlans left empty.
     */
    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener()
    {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Cleared first, so entries from an earlier search never carry into this one,
            // including on the early-return paths below.
            routingPlans.clear();
            LogUtil.i(logTag, "搜索返回结果：" + JsonEncoder.toJson(poiResult));
            // A null result, a network error, a timeout and a null POI list all go straight to
            // suggestions. Other error codes go on to read getAllPoi.
            if ( poiResult == null) {
                LogUtil.i(logTag, "poiResult == null") ;
                requestSuggestions();
                return;
            }

            if (poiResult.error == SearchResult.ERRORNO.NETWORK_ERROR){
                //没网络
                requestSuggestions();
                return;
            }
            // 校验网络
            if (poiResult.error == SearchResult.ERRORNO.NETWORK_TIME_OUT){
                //网络请求超时
                requestSuggestions();
                return;
            }
            if (poiResult.getAllPoi() == null) {
                requestSuggestions();
                return;
            }


            String myLocationLatStr = LocationPrefs.getLat(context, "");
            String myLocationLonStr = LocationPrefs.getLon(context, "");
            // The saved coordinates are parsed again at callback time. searchNearbyPois only sent
            // the request after checking that both strings were non-empty.
            LatLng myLocation = new LatLng(Double.valueOf(myLocationLatStr), Double.valueOf(myLocationLonStr));
            List<PoiInfo> poiInfoList = poiResult.getAllPoi();
            // Filtering by name happens here, before beans are built. Filtering by uid happens
            // later, over POIs and suggestions together.
            poiInfoList = filterDuplicatePois(poiInfoList);
            for (PoiInfo poiInfo : poiInfoList) {
                // POIs without a location are dropped, because the end coordinates come from it.
                // Distance here uses GeoDistanceUtil, while suggestions use DistanceUtil with
                // two-decimal rounding.
                if (poiInfo.location != null) {
                    LogUtil.i(logTag, "poiSearchResultListener,地点：" + poiInfo.name + " 距离：" + GeoDistanceUtil.calculateBaiduDistance(myLocation, poiInfo.location));
                    RoutingPlanBean routingPlanBean = new RoutingPlanBean();
                    routingPlanBean.setDistance(GeoDistanceUtil.calculateBaiduDistance(myLocation, poiInfo.location));
                    routingPlanBean.setEndPlaceName(poiInfo.name);
                    routingPlanBean.setEndCity(poiInfo.city);
                    routingPlanBean.setUid(poiInfo.uid);
                    routingPlanBean.setEndLat(poiInfo.location.latitude);
                    routingPlanBean.setEndLon(poiInfo.location.longitude);
                    routingPlans.add(routingPlanBean);
                }
            }
            requestSuggestions();
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // Detail results are only reported: a toast on any error code and a log line
            // otherwise. They never touch routingPlans.
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.showShortCover(context, context.getString(R.string.no_search_result));
            } else {
                LogUtil.i(logTag, "onGetPoiDetailResult == " + poiDetailResult);
            }

        }

        // Left empty, as is the indoor callback below.
        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * Keeps the first POI of each name and skips null entries and nameless POIs. The map is keyed
     * by name, not uid. An empty name stores an empty value, which reads as absent, so empty-named
     * POIs are never treated as duplicates. Null or empty input returns an empty list.
     */
    private List<PoiInfo> filterDuplicatePois(List<PoiInfo> poiInfoList) {
        if (poiInfoList == null || poiInfoList.size() == 0) {
            return new ArrayList<>();
        }
        List<PoiInfo> filteredPois = new ArrayList<>();
        Map<String, String> uidMap = new HashMap<>();
        // Example: names "Park", "", "Park", "" give "Park", "", "". The second "Park" is dropped,
        // but both empty names are kept.
        for (int i = 0; i < poiInfoList.size(); i++) {
            PoiInfo poiInfo = poiInfoList.get(i);
            if (poiInfo != null && poiInfo.getName() != null) {
                String mapName = uidMap.get(poiInfo.getName());
                if (TextUtils.isEmpty(mapName)) {
                    filteredPois.add(poiInfo);
                    uidMap.put(poiInfo.getName(), poiInfo.getName());
                }
            }
        }

        return filteredPois;
    }

    private List<RoutingPlanBean> dedupeByUid(List<RoutingPlanBean> list) {
        // Keeps the first bean for each uid; the containsKey test means a stored entry is never
        // replaced by a later one. The returned list follows HashMap iteration order, not input
        // order.
        Map<String, RoutingPlanBean> uniqueMap = new HashMap<>();

        // 遍历列表并将每个POI对象放入Map中，如果UID已存在，则跳过
        for (RoutingPlanBean poi : list) {
            String uid = poi.getUid();
            if (!uniqueMap.containsKey(uid)) {
                uniqueMap.put(uid, poi);
            }
        }

        // 将Map中的值转为新的列表
        List<RoutingPlanBean> dedupedList = new ArrayList<>();
        for (String key : uniqueMap.keySet()) {
            dedupedList.add(uniqueMap.get(key));
        }

        return dedupedList;
    }
}
