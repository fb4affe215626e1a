/*
 * Stand-in for the maker's scaffold library com.mallocfun.scaffold (not served by any registry):
 * only the members this app calls.
 */
package com.mallocfun.scaffold.util;

/**
 * Events that AppManager posts on RxBus.
 */
public class RxEvent {

    /** The first activity of the app has started (count of started activities 0 to 1). */
    public static class AppEnterForegroundEvent {
    }

    /** The last started activity of the app has stopped (count of started activities 1 to 0). */
    public static class AppEnterBackgroundEvent {
    }
}
