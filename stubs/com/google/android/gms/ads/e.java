package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view, which can't be had here. It shows and fetches
 * nothing: it keeps what the app hands it and the state that the app's lifecycle calls give it.
 */
public class e extends View {
    public d_2 adSize;
    public String adUnitId;
    public c_2 request;
    public boolean paused;
    public boolean destroyed;

    public e(Context context) {
        super(context);
    }

    public void setAdSize(d_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad for the request. */
    public void a(c_2 request) {
        this.request = request;
    }

    /** Resumes the banner. */
    public void a() {
        paused = false;
    }

    /** Pauses the banner. */
    public void b() {
        paused = true;
    }

    /** Destroys the banner. */
    public void c() {
        destroyed = true;
    }
}
