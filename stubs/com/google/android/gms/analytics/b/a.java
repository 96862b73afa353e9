package com.google.android.gms.analytics.b;

/**
 * Stand-in for the analytics service's product type, which can't be had here. The interface in
 * com.google.a.a.a names it; nothing uses a member of it.
 */
public class a {
}
