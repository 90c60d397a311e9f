// Stand-in for Google Play services' ConnectionResult (the Play services host app is not rebuilt
// here): the status codes of a connection to it.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
}
