/*
 * Opens a URL and returns its input stream, so connecting or any single read that waits longer
 * than ten seconds fails with an IOException.
 */
package jp.solveren.android.boqz.app.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens a URL for reading with connect and read timeouts.
 */
public class HttpConnector {

    private static final int TIMEOUT_MS = 10000;

    public static InputStream openStream(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // getInputStream makes the connection, so both timeouts must be set before this call to
        // take effect.
        return connection.getInputStream();
    }
}
