// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): the real SDK asks Baidu's map server,
// which cannot be reached here, so this file gives only what this app calls.
// It answers from the stand-in's table of places (com.baidu.standin.Places).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.standin.Places;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Answers (posted on the main looper, through onGetReverseGeoCodeResult) the address of the
     * place nearest to the option's point.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        Places.Place place = Places.nearest(option.location.latitude, option.location.longitude);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(place.address);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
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
