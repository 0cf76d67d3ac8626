/*
 * Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (Firebase Performance
 * Monitoring, not served here). No traces are sent: the connection is handed back as it is, and
 * its URL is kept in the run's list of instrumented requests.
 */
package com.google.firebase.perf.network;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebasePerfUrlConnection {
    private static final List<String> instrumentedUrls = Collections.synchronizedList(new ArrayList<>());

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        if (connection instanceof URLConnection) {
            instrumentedUrls.add(String.valueOf(((URLConnection) connection).getURL()));
        }
        return connection;
    }

    /** The URLs of the connections instrumented in this run, oldest first. */
    public static List<String> getInstrumentedUrls() {
        return new ArrayList<>(instrumentedUrls);
    }
}
