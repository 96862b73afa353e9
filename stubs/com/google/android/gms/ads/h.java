package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial ad, which can't be had here. It shows and fetches
 * nothing: it keeps the unit id and the request that the app hands it.
 */
public class h {
    public String adUnitId;
    public c_2 request;

    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad for the request. */
    public void a(c_2 request) {
        this.request = request;
    }
}
