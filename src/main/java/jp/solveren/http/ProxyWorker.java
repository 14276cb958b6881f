/*
 * Serves one client connection of a local proxy by alternating a request copied to a remote socket
 * with its response copied back, until a transfer fails, the client socket closes or the server's
 * executor shuts down. Each message goes through transferHeaders, which rewrites the request line
 * and Host header, adds the server's extra headers and returns Content-Length, then transferBody
 * copies exactly that many bytes. The remote socket is reused while host and port stay the same.
 * Response bodies can feed VideoSize parsing and progress callbacks on the shared server object.
 */
package jp.solveren.http;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;

import jp.talrolor.client.lib.common.util.Logger;
import jp.talrolor.client.lib.common.util.Pair2;
import jp.ixvito.client.sdk.core.video.mp4.VideoSize;
import jp.ixvito.client.sdk.core.video.mp4.VideoSizeInfo;

// Relays HTTP requests from a local client socket to the remote host named in the
// request line, and the responses back to the client.
class ProxyWorker implements Runnable {
	private static final int INITIAL_BUFFER_SIZE = 8192;
	/**
	 * Reused for every body read, so each read moves at most 8192 bytes.
	 */
	private final byte[] buffer = new byte[INITIAL_BUFFER_SIZE];
	private final Socket clientSocket;
	private InputStream clientInput;
	private OutputStream clientOutput;
	private Socket remoteSocket;
	private OutputStream remoteOutput;
	private InputStream remoteInput;
	/**
	 * Host and port the open remoteSocket was made for; connectRemote compares them to decide
	 * whether to reuse it.
	 */
	private String remoteHost;
	private int remotePort;
	/**
	 * Shared state: hasListener, listener, callback, extraHeaders and executor on this object
	 * steer parsing, header injection and shutdown.
	 */
	final LocalProxyServer server;


	public ProxyWorker(final LocalProxyServer server, final Socket socket) {
		this.server = server;
		clientSocket = socket;
	}

	private void openClientStreams() throws IOException {
		if (clientInput == null)
			clientInput = clientSocket.getInputStream();
		if (clientOutput == null)
			clientOutput = clientSocket.getOutputStream();
	}

	private void writeLineEnd(final BufferedWriter out) throws IOException {
		out.write('\r');
		out.write('\n');
	}

	/**
	 * Keeps the current remote socket when hostname and port match the last call, otherwise closes
	 * it and opens a new one; streams are fetched only when missing.
	 */
	private void connectRemote(final String hostname, final int port) throws IOException {
		if (remoteSocket != null && !(hostname.equals(remoteHost) && port == remotePort)) {
			remoteSocket.close();
			remoteSocket = null;
			remoteOutput = null;
			remoteInput = null;
		}
		if (remoteSocket == null) {
			remoteSocket = new Socket(hostname, port);
			remoteHost = hostname;
			remotePort = port;
		}
		if (remoteOutput == null)
			remoteOutput = remoteSocket.getOutputStream();
		if (remoteInput == null)
			remoteInput = remoteSocket.getInputStream();
	}

	private boolean transferMessage(final boolean isRequest) throws IOException {
		final int contentLength = transferHeaders(isRequest);
		// A -1 length means the stream ended inside the headers, so false; 0 means no body and
		// success; a positive length succeeds only if transferBody copies every byte.
		return contentLength >= 0 && (contentLength <= 0 || transferBody(isRequest, contentLength));
	}

	/**
	 * Copies contentLength bytes from the side chosen by isRequest to the other side, flushing
	 * each chunk; false if input ends early or a write fails.
	 */
	private boolean transferBody(final boolean isRequest, int contentLength) throws IOException {
		 Logger.info(LocalProxyServer.TAG, "Worker: transferContentBody contentLength=" + contentLength
				 + " #" + Thread.currentThread());
		final InputStream in = isRequest ? clientInput : remoteInput;
		final OutputStream out = isRequest ? remoteOutput : clientOutput;
		final BufferedOutputStream rawOut = new BufferedOutputStream(out);
		ByteBuffer buff = ByteBuffer.allocate(buffer.length);
		int remaining = contentLength;

		while (true) {
			// Never asks for more than remaining, so bytes of the next message on the same
			// connection stay unread; 20000 bytes arrive as 8192, 8192 and 3616.
			final int n = in.read(buffer, 0, Math.min(buffer.length, remaining));
			if (n > 0) {
				if(isRequest){
					LocalProxyServer.stats.addReadBytes(n);
				}else{
					LocalProxyServer.stats.addWrittenBytes(n);
				}
			}
			// While a listener waits, response bytes pile up in buff and the whole buffer is
			// reparsed after every chunk until VideoSize returns a size or throws.
			if (!isRequest && server.hasListener && n > 0) {
				if (buff.remaining() < n) {
					// Grows to exactly the bytes held so far plus n, then copies the old content
					// in.
					final ByteBuffer grown = ByteBuffer.allocate(buff.position() + n);
					buff.flip();
					grown.put(buff);
					buff = grown;
				}
				buff.put(buffer, 0, n);

				//Parse video size from Response
				try {
					VideoSizeInfo size = VideoSize.parse(buff.array());
					if (size != null) {
						buff.clear();
						// Cleared before notifying, so later chunks skip parsing; only one size is
						// reported.
						server.hasListener = false;
						server.listener.onVideoSize(size);
					}
				}catch (IllegalStateException t) {
					 Logger.info(LocalProxyServer.TAG, "parseMp4()  error");
					// A parse failure also ends parsing, so the listener is never called for this
					// stream.
					server.hasListener = false;
					buff.clear();
				}catch (IllegalArgumentException t) {
					 Logger.info(LocalProxyServer.TAG, "parseMp4() error");
					server.hasListener = false;
					buff.clear();
				}
			}

			if (n < 0) {
				 Logger.warn(LocalProxyServer.TAG, "Worker: transferContentBody connection closed #"
						 + Thread.currentThread());
				return false;
			} else{
				try{
					rawOut.write(buffer, 0, n);
					rawOut.flush();
				}catch (IOException e) {
					 Logger.warn(LocalProxyServer.TAG, "Worker: transferContentBody IOException ["+e.getMessage()+"]"
							 + "#" + Thread.currentThread());
					return false;
				}
			}
			remaining -= n;
			if (remaining <= 0)
				break;

			// Logs the remaining length about every 1 MB transferred
			if ((contentLength - remaining) > (1024*1024)){
				 Logger.info(LocalProxyServer.TAG, "Worker: transferContentBody remained contentLength=" + remaining + " #" + Thread.currentThread());
				contentLength = remaining;
			}
		}
		 Logger.info(LocalProxyServer.TAG, "Worker: transferContentBody remained contentLength=" + remaining + " #" + Thread.currentThread());

		return true;
	}

	/** Return -1 if connection was closed, or the Content-Length if found. */
	private int transferHeaders(final boolean isRequest) throws IOException {
		 Logger.info(LocalProxyServer.TAG, "Worker: transferHeader start #" + Thread.currentThread());
		InputStream in = isRequest ? clientInput : remoteInput;
		final OutputStream out = isRequest ? remoteOutput : clientOutput;

		// Stays 0 when no Content-Length header appears, which transferMessage treats as no body.
		int contentLength = 0;
		// Total size from Content-Range, left at -1 when that total is not all digits.
		int rangedContentLength = -1;
		boolean hasContentRange = false;
		boolean isFirst = true;
		BufferedWriter writer = null;
		final StringBuilder sb = new StringBuilder();

		while (true) {
			// Reads byte by byte so nothing past the blank line is consumed; the body stays on the
			// stream for transferBody.
			final int n = in.read();
			if (n < 0)
				return -1;

			if (n == '\n') {
				// trim drops the trailing carriage return before the line is inspected.
				String line = sb.toString().trim();
				 Logger.info(LocalProxyServer.TAG, "Worker: transferHeader line=" + line);
				if (isFirst) {
					isFirst = false;
					if(isRequest){
						final Pair2 p = server.extractHostname(line);
						// The pair's first value is taken as host or host:port, its second as the
						// request line to forward.
						final String hostname = (String) p.getFirst();
						line = (String) p.getSecond();
						if (hostname == null)
							throw new RuntimeException("remote hostname is not found: " + line);
						final String[] comps = hostname.split(":");
						// Port 80 unless a port follows the colon; "example:8080" yields 8080, and
						// a non-numeric port throws NumberFormatException.
						int port = 80;
						if (comps.length >= 2)
							port = Integer.valueOf(comps[1]);
						// Connects first because the writer below wraps remoteOutput.
						connectRemote(comps[0], port);
						in = clientInput;
						 Logger.info(LocalProxyServer.TAG, "Worker: transferHeader status line=" + line);
						writer = new BufferedWriter(new OutputStreamWriter(remoteOutput));
						//ステータスラインを書き込み
						writer.write(line);
						writeLineEnd(writer);
						//Hostヘッダを書き込み
						line = "Host: " + hostname;

						 Logger.info(LocalProxyServer.TAG, "Worker: transferHeader host line=" + line);
						writer.write(line);
						writeLineEnd(writer);
					}else{
						in = remoteInput;
						 Logger.info(LocalProxyServer.TAG, "Worker: transferHeader status line=" + line);
						writer = new BufferedWriter(new OutputStreamWriter(clientOutput));
						//ステータスラインを書き込み
						writer.write(line);
						writeLineEnd(writer);
					}
					sb.setLength(0);
					continue;
				} else if (line.toLowerCase().startsWith("host:")) {
					sb.setLength(0);
					continue;
				} else {
					if (line.toLowerCase().startsWith("content-length:")) {
						// A later Content-Length line replaces an earlier one.
						contentLength = Integer.valueOf(
								line.substring(line.indexOf(':') + 1).trim());
					} else if (line.toLowerCase().startsWith("content-range:")) {
						hasContentRange = true;
						// "Content-Range: bytes 0-99/5000" gives 5000; a total of "*" leaves -1.
						int index = line.indexOf('/');
						String total = line.substring(index + 1);
						if(total.matches("[0-9]+")) {
							rangedContentLength = Integer.valueOf(total);
						}
					} else if (org.apache.commons.lang.StringUtils.isBlank(line)) {
						//Headerを追記
						for (final Map.Entry entry : (Set<Map.Entry>) server.extraHeaders.entrySet()) {
							line = entry.getKey() + ": " + entry.getValue();
							 Logger.info(LocalProxyServer.TAG, "Worker: transferHeader addHeader=" + line);
							writer.write(line);
							writeLineEnd(writer);
						}
						writeLineEnd(writer);
						// Flushes before returning because transferBody writes the body straight
						// to the underlying stream.
						writer.flush();

						if(!isRequest && (server.callback != null)){
							// Plain responses report Content-Length; ranged ones report the total
							// size, or nothing when it was not numeric.
							if(!hasContentRange){
								server.callback.onProgress(contentLength);
							}else if(rangedContentLength >= 0){
								server.callback.onProgress(rangedContentLength);
							}
						}
						return contentLength;
					}
					writer.write(line);
					writeLineEnd(writer);
					sb.setLength(0);
				}

			} else {
				// Each byte becomes one char of the same value.
				sb.appendCodePoint(n);
			}
		}
	}

	@Override
	public void run() {
		 Logger.info(LocalProxyServer.TAG, "Worker: run #" + Thread.currentThread());
		try {
			openClientStreams();
			// The shutdown and socket checks run before each new request, not between request and
			// response.
			do {
				if (server.executor.isShutdown()
						|| !clientSocket.isConnected() || clientSocket.isClosed()) {
					break;
				}
				 Logger.info(LocalProxyServer.TAG, "Worker: run, request start");
				if (!transferMessage(true)) {
					 Logger.info(LocalProxyServer.TAG, "Worker: run, request connection closed");
					break;
				}
				 Logger.info(LocalProxyServer.TAG, "Worker: run, response start");
			} while (transferMessage(false));
			 Logger.info(LocalProxyServer.TAG, "Worker: run, response connection closed");
		} catch (IOException e) {
			// Errors are logged only while the client socket reports connected; the finally block
			// closes both sockets in every case.
			if (clientSocket.isConnected()) {
				 Logger.error(LocalProxyServer.TAG, "Worker: run error #"
						 + Thread.currentThread(), e);
			}
		} finally {
			if (clientSocket != null && !clientSocket.isClosed()) {
				try {
					clientSocket.close();
				} catch (final IOException ignored) {}
			}
			if (remoteSocket != null && !remoteSocket.isClosed()) {
				try {
					remoteSocket.close();
				} catch (final IOException ignored) {}
			}
		}
	}

}
