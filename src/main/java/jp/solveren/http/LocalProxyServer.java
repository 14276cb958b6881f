/*
 * Serves proxy connections on a loopback port that the system picks. start binds the socket and
 * runs an AcceptLoop on a single-thread executor, and that loop hands each connection, with this
 * server, to a ProxyWorker. stop shuts the executor down and closes the socket, which ends the
 * blocking accept. The server also holds the extra headers, the video size listener, the progress
 * callback and the static traffic counter for the workers to read.
 */
package jp.solveren.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.ixvito.client.sdk.core.video.mp4.VideoSizeCallback;
import jp.talrolor.client.lib.common.util.Logger;
import jp.talrolor.client.lib.common.util.Pair2;

import org.apache.commons.lang.StringUtils;

/**
 * Proxy on a loopback port. createProxyUrl moves the real host into a real_hostname query parameter,
 * and extractHostname strips it back out of an incoming request line.
 */
public class LocalProxyServer {

	static final String TAG = LocalProxyServer.class.getSimpleName();
	/**
	 * Static, so every server instance adds to one set of byte totals.
	 */
	static TrafficCounter stats = new TrafficCounter();

	/**
	 * Volatile because the accept thread reads it while stop runs on another thread.
	 */
	volatile ServerSocket serverSocket;
	ExecutorService executor;
	private boolean running;
	/**
	 * Concurrent map, so addHeader can run while workers read it; as a ConcurrentHashMap it
	 * rejects null keys and values.
	 */
	final Map extraHeaders = new ConcurrentHashMap();
	boolean hasListener = false;
	VideoSizeCallback listener;
	ProgressListener callback;

	/**
	 * Example: GET /v.mp4?a=1&real_hostname=h.example HTTP/1.1 yields host h.example and line GET
	 * /v.mp4?a=1 HTTP/1.1. Returns null when the line has no HTTP marker, no query, or no
	 * real_hostname pair.
	 */
	final Pair2 extractHostname(String httpMethodLine) {
		Logger.info(TAG, "Worker: extractHostname httpMethodLine=" + httpMethodLine);

		int queryStart = httpMethodLine.indexOf(" ") + 1;
		int queryEnd = httpMethodLine.indexOf("HTTP");

		// extract hostname from query string
		if (!(queryStart < 0 || queryEnd < 0)) {
			String query = httpMethodLine.substring(queryStart, queryEnd).trim();
			int questionPos = query.indexOf("?");
			if (questionPos >= 0) {
				String path = query.substring(0, questionPos);
				String qs = query.substring(questionPos + 1);
				String[] pairs = qs.split("&");

				// Stays true until the first kept pair, so that pair gets ? and later ones get &;
				// if real_hostname was the only pair, no ? is written.
				boolean needEndAmp = true;
				StringBuilder sb = new StringBuilder();
				String hostname = null;
				sb.append(httpMethodLine.substring(0, queryStart));
				sb.append(path);
				for (String pair : pairs) {
					if (pair.startsWith("real_hostname=")) {
						hostname = pair.substring("real_hostname=".length());
					} else {
						if (needEndAmp)
							sb.append("?");
						else
							sb.append("&");
						sb.append(pair);
						needEndAmp = false;
					}
				}

				// Starting at queryEnd - 1 keeps the space before HTTP that trim removed from the
				// query.
				sb.append(httpMethodLine.substring(queryEnd - 1));
				if (hostname != null)
					return new Pair2(hostname, sb.toString());
			}
		}
		return null;
	}

	/**
	 * Example on port 50000: host h.example, port 8080, path /v.mp4 and query a=1 become path
	 * /v.mp4 on localhost:50000 with query a=1&real_hostname=h.example:8080. The URL comes back
	 * unchanged when the server is not running or the URL is malformed.
	 */
	public String createProxyUrl(String url) {
		if (!running) {
			return url;
		} else {
			try {
				URL uri = new URL(url);
				StringBuilder sb = new StringBuilder("http://localhost:" + serverSocket.getLocalPort() + uri.getPath());
				sb.append("?").append(uri.getQuery() == null ? "" : uri.getQuery())
						.append(StringUtils.isEmpty(uri.getQuery()) ? "" : "&").append("real_hostname=").append(uri.getHost());

				if (uri.getPort() > 0) {
					sb.append(":").append(uri.getPort());
				}
				return sb.toString();
			} catch (MalformedURLException e) {
				Logger.error(TAG, "convertUrl: invalid URL", e);
				return url;
			}
		}
	}

	/**
	 * Port 0 lets the system choose a free port; calling start again while running does nothing.
	 */
	public void start() throws IOException {
		if (!running) {
			serverSocket = new ServerSocket();
			serverSocket.setReuseAddress(true);
			serverSocket.bind(new InetSocketAddress(InetAddress.getByName("localhost"), 0));
			AcceptLoop loop = new AcceptLoop(this);
			executor = Executors.newSingleThreadExecutor();
			executor.execute(loop);
			running = true;
		}
	}

	public void addHeader(String key, String value) {
		extraHeaders.put(key, value);
	}

	public void setVideoSizeCallback(VideoSizeCallback l) {
		if (l != null) {
			listener = l;
			hasListener = true;
		}
	}

	public void setCallback(ProgressListener progressListener) {
		this.callback = progressListener;
	}

	/**
	 * Needs an earlier start, since executor and serverSocket are set only there.
	 */
	public void stop() throws IOException {
		executor.shutdownNow();
		if (!serverSocket.isClosed())
			serverSocket.close();
		running = false;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		stop();
	}

}
