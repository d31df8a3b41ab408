package com.obrodex.nsbmob.app.util;

/**
 * ConnectivityUtil under the name the ticket services use.
 */
public class NetworkUtil extends ConnectivityUtil {
}
