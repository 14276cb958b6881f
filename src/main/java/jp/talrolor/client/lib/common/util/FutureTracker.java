/*
 * Tracks outstanding Futures so they can be cancelled together, and once closed cancels any newly
 * tracked Future on arrival instead of keeping it. Tracking, untracking, shutdown, cancelAll,
 * reset and isClosed all synchronize on the tracker, and reset reopens it after shutdown.
 */
package jp.talrolor.client.lib.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

public class FutureTracker implements jp.a.a.a.login.FutureTracker {

	/**
	 * Futureのリスト
	 *
	 */
	private final List futures = Collections.synchronizedList(new ArrayList());
	/**
	 * 「閉じられる」フラグ
	 *
	 */
	private boolean closed;

	//コンストラクタ
	public FutureTracker() {
	}

	@Override
	public synchronized void track(Future future) {
		// Already-cancelled futures and ones already tracked are ignored.
		if (future.isCancelled())
			return;
		if (!this.futures.contains(future)) {
			if (this.closed)
				future.cancel(true);
			else
				this.futures.add(future);
		}
	}

	/**
	 * FutureTackerが使用可能かどうかを表す。
	 *
	 */
	@Override
	public boolean isBusy() {
		// Busy means open: true until shutdown, and again after reset.
		return !isClosed();
	}

	public synchronized void reset() {
		this.closed = false;
	}

	@Override
	public synchronized void untrack(Future future) {
		this.futures.remove(future);
	}

	/**
	 * 閉じた状態にして、すべての Futureをキャンセルします。
	 *
	 */
	public synchronized void shutdown() {
		this.closed = true;
		cancelAll();
	}

	/**
	 * すべての Futreをキャンセルします。
	 *
	 */
	public synchronized void cancelAll() {
		// Removes from the front until empty, so each tracked future is cancelled once and the
		// list ends empty.
		while (!this.futures.isEmpty()) {
			Future future = (Future) this.futures.remove(0);
			if (!future.isCancelled())
				future.cancel(true);
		}
	}

	public synchronized boolean isClosed() {
		return this.closed;
	}
}
