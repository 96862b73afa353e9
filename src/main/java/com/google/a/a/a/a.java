/*
 * Declares package-private void methods; only one overload receives data: a string map, timestamp,
 * path and product list.
 */
package com.google.a.a.a;

import java.util.List;
import java.util.Map;

interface a {
    void a();

    void a(Map<String, String> params, long timestamp, String path, List<com.google.android.gms.analytics.b.a> products);

    void b();

    void c();
}
