/*
 * Stand-in for the maker's scaffold library com.mallocfun.scaffold (not served by any registry):
 * only the members this app calls.
 */
package com.mallocfun.scaffold.net;

/**
 * An error answered by the server; the app's AppManager.Delegate handles it.
 */
public class ApiException extends RuntimeException {
}
