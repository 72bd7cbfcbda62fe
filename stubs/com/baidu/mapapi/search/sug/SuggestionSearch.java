// Stand-in for the map SDK's suggestion server (com.baidu.mapapi.search.sug.SuggestionSearch). It
// answers with the POI table's places of the given city whose name or address holds the keyword;
// none gives RESULT_NOT_FOUND, no network NETWORK_ERROR. Answers reach the listener later on the
// main thread.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.LocalServer;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private static final int MAX_SUGGESTIONS = 10;

    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * The map SDK throws IllegalArgumentException when the option, its city or its keyword is
     * null, but this stub makes no such check before building its answer.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = answer(option);
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    private static SuggestionResult answer(SuggestionSearchOption option) {
        if (!LocalServer.hasNetwork()) {
            return new SuggestionResult(ERRORNO.NETWORK_ERROR, null);
        }
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (LocalServer.Place place : LocalServer.places()) {
            if (found.size() < MAX_SUGGESTIONS && LocalServer.sameCity(place.city, option.city)
                    && LocalServer.matches(place, option.keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.uid = place.uid;
                info.address = place.address;
                info.pt = place.location;
                found.add(info);
            }
        }
        return found.isEmpty() ? new SuggestionResult(ERRORNO.RESULT_NOT_FOUND, null) : new SuggestionResult(ERRORNO.NO_ERROR, found);
    }

    public void destroy() {
        listener = null;
    }
}
