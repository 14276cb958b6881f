/*
 * Opens a TCP connection and, on its own thread, relays read readiness to a ConnectionListener
 * through an NIO selector. The constructor opens the channel and selector. setListener must come
 * before startConnection, because connect reads the listener throughout. connect resolves the
 * host, connects in blocking mode, switches to non-blocking, then loops on select, calling
 * onReadable until it returns false, which triggers disconnect. Failures are reported as 1
 * (connect) or 2 (reading), both to onError and in the return value; without a listener it
 * connects and returns null without reading.
 */
package jp.solveren.http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

public class ConnectionThread extends Thread {
	private final SocketChannel channel;
	private final Selector selector;
	private final String host;
	private final int port;
	private ConnectionListener listener;

	public ConnectionThread(final String host, final int port) throws IOException {
		this.channel = SocketChannel.open();
		this.host = host;
		this.port = port;
		this.selector = Selector.open();
	}

	/**
	 * Acts only while connected. It cancels the key and closes the channel and selector, which
	 * ends connect's select loop through a zero result or a swallowed ClosedSelectorException,
	 * then calls onClosed.
	 */
	public void disconnect() throws IOException {
		if (channel != null && channel.isConnected()) {
			final SelectionKey key = channel.keyFor(selector);
			if (key != null) {
				key.cancel();
			}
			channel.close();
			selector.close();
			if (listener != null) {
				listener.onClosed();
			}
		}
	}

	/**
	 * Each close is attempted separately, so a failure closing the channel still closes the
	 * selector.
	 */
	private void closeResources() {
		try {
			channel.close();
		} catch (final IOException e) {
			;
		}
		try {
			selector.close();
		} catch (final IOException e) {
			;
		}
	}

	public void setListener(final ConnectionListener listener) {
		this.listener = listener;
	}

	public Integer connect() {
		Integer error = null;
		try {
			final InetSocketAddress addr = new InetSocketAddress(host, port);
			// An unresolved host returns 1 without calling onError.
			if (addr.isUnresolved()) {
				closeResources();
				return 1;
			}
			// 20 * 1000 = 20000, used both as the read timeout and as the connect timeout.
			channel.socket().setSoTimeout(20 * 1000);
			channel.socket().connect(addr, 20 * 1000);
			// The connect above runs in blocking mode; non-blocking mode must be set before
			// register, which rejects blocking channels.
			channel.configureBlocking(false);
			if (listener != null) {
				listener.onConnected(channel);
			}
		} catch (final IOException ex) {
			closeResources();
			if (listener != null) {
				listener.onError(1);
			}
			return 1;
		}
		try {
			if (listener != null) {
				channel.register(selector, SelectionKey.OP_READ);
				try {
					// Each selected key is removed so it is reported again only on new readiness;
					// onReadable runs once per key, and false disconnects and returns null.
					while (selector.select() > 0) {
						for (final Iterator<SelectionKey> it = selector.selectedKeys().iterator(); it.hasNext();) {
							it.next();
							it.remove();
							if (!listener.onReadable(this)) {
								disconnect();
								return error;
							}
						}
					}
				} catch (final ClosedSelectorException e) {
					;
				} catch (final SocketException e) {
					// 「Bad file number」の場合は無視する
					if (!e.getMessage().equals("Bad file number")) {
						throw e;
					}
				}

			}
		} catch (final IOException ex) {
			if (listener != null) {
				listener.onError(2);
			}
			error = 2;
		}
		return error;
	}

	/// スレッドを開始する。
	public void startConnection() {
		this.start();
	}

	@Override
	public void run() {
		// The return value is discarded here, so a threaded caller learns the outcome only through
		// the listener.
		this.connect();
	}
}
