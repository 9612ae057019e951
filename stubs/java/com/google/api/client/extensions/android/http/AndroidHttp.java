// Stand-in for google-http-client-android's AndroidHttp (no registry here serves that artifact):
// the one member VisionClientHolder calls, on google-http-client's own transport.
package com.google.api.client.extensions.android.http;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;

public final class AndroidHttp {
    private AndroidHttp() {
    }

    /** The HttpURLConnection transport, which every supported API level has. */
    public static HttpTransport newCompatibleTransport() {
        return new NetHttpTransport();
    }
}
