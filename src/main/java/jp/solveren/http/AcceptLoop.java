/*
 * Runs on the server's executor thread, accepting connections on the server socket and passing
 * each one, with the server, to a ProxyWorker on a cached thread pool. The loop ends when the
 * server's executor is shut down, the socket is null or closed, or the thread is interrupted. It
 * then stops the worker pool and closes the socket if it is still open.
 */
package jp.solveren.http;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.talrolor.client.lib.common.util.Logger;

class AcceptLoop implements Runnable {
	final LocalProxyServer server;

	AcceptLoop(LocalProxyServer server) {
		this.server = server;
	}

	@Override
	public void run() {
		ExecutorService executor = Executors.newCachedThreadPool();
		while (true) {
			if (server.executor.isShutdown() || server.serverSocket == null || server.serverSocket.isClosed())
				break;
			if (Thread.interrupted())
				break;

			try {
				Logger.info(LocalProxyServer.TAG, "HttpListener : calling accept()");
				// Blocks, so the exit checks above only run again after a connection arrives or
				// accept throws.
				Socket socket = server.serverSocket.accept();
				executor.execute(new ProxyWorker(server, socket));
			} catch (IOException e) {
				// Closing the socket from stop makes accept throw SocketException; continuing goes
				// back to the checks, which then end the loop without logging an error.
				if (e instanceof SocketException && server.serverSocket.isClosed())
					continue;
				Logger.error(LocalProxyServer.TAG, "HttpListener: accept error", e);
			}
		}

		Logger.info(LocalProxyServer.TAG, "HttpListener: exiting");
		executor.shutdownNow();
		if (server.serverSocket != null && !server.serverSocket.isClosed()) {
			try {
				server.serverSocket.close();
			} catch (IOException e) {
			}
		}
	}
}
