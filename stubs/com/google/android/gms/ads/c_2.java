package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service's ad request, which can't be had here: it holds the test device ids
 * that its builder was given.
 */
public class c_2 {
    public final List<String> testDevices;

    private c_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    /** The request's builder. */
    public static class a {
        private final List<String> testDevices = new ArrayList<>();

        /** Adds a device that receives test ads. */
        public a b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2(new ArrayList<>(testDevices));
        }
    }
}
