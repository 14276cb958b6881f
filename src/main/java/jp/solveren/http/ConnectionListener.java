package jp.solveren.http;

import java.nio.channels.SocketChannel;

/**
 * Methods are called from the thread running ConnectionThread.connect. onError(2) can follow a
 * successful onConnected.
 */
public interface ConnectionListener {

	/**
	 * エラーが発生したときに呼び出されます。
	 * @param error 接続に失敗した場合は1、読み込み中に失敗した場合は2
	 */
	void onError(final int error);

	/**
	 * 接続に成功したときに呼び出されます。
	 * @param channel 接続に成功したチャンネル
	 */
	void onConnected(final SocketChannel channel);

	/**
	 * 読み込み可能なストリームがあるときに呼び出されます。
	 * @param socket 呼び出し元の接続スレッド
	 * @return 読み込みを終了したい（接続を切断したい）場合、false
	 */
	boolean onReadable(final ConnectionThread socket);

	/**
	 * ストリームが切断されたときに呼び出されます。
	 */
	void onClosed();
}
