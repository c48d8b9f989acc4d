// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): the real SDK asks Baidu's map server,
// which cannot be reached here, so this file gives only what this app calls.
// It answers from the stand-in's table of places (com.baidu.standin.Places).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.standin.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the places of the option's city whose name or address contains the keyword, and
     * answers the asked page of them (posted on the main looper) through onGetPoiResult.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        List<PoiInfo> found = new ArrayList<>();
        int skip = option.pageNum * option.pageCapacity;
        if (keyword.length() > 0) {
            for (Places.Place place : Places.ALL) {
                if (found.size() == option.pageCapacity) {
                    break;
                }
                if (place.city.equals(option.city)
                        && (place.name.contains(keyword) || place.address.contains(keyword))) {
                    if (skip > 0) {
                        skip--;
                        continue;
                    }
                    PoiInfo info = new PoiInfo();
                    info.name = place.name;
                    info.address = place.address;
                    info.city = place.city;
                    info.location = new LatLng(place.latitude, place.longitude);
                    found.add(info);
                }
            }
        }
        final PoiResult result = new PoiResult(found.isEmpty() ? null : found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** Results not delivered yet are dropped. */
    public void destroy() {
        listener = null;
    }
}
