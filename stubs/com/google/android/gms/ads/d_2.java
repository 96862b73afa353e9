package com.google.android.gms.ads;

/** Stand-in for the ad service's ad size, which can't be had here. */
public class d_2 {
    /** The size the app's banner uses. */
    public static final d_2 g = new d_2();

    private d_2() {
    }
}
