/*
 * Adapts a SocketChannel to OutputStream, calling channel.write in a loop until every byte is
 * sent, since one write call may send only part of a buffer.
 */
package jp.quanenix.app.lib.core.messageserver;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class SocketOutputStream extends OutputStream
{
	public SocketOutputStream(SocketChannel socketChannel) {
		channel = socketChannel;
	}

	@Override
	public void write(int oneByte) throws IOException
	{
		// Single bytes go through one shared one-byte buffer, so the lock keeps concurrent callers
		// from overwriting each other's byte.
		synchronized(buffer) {
			buffer.put((byte)oneByte);
			((Buffer)buffer).flip();
			while (buffer.hasRemaining()) {
				channel.write(buffer);
			}
			((Buffer)buffer).clear();
		}
	}
	
	@Override
	public void write(byte[] b, int off, int len) throws IOException
	{
		// The caller's array is wrapped, not copied, so it must stay unchanged until this method
		// returns.
		ByteBuffer data = ByteBuffer.wrap(b, off, len);
		while (data.hasRemaining()) {
			channel.write(data);
		}
	}

	private final ByteBuffer buffer = ByteBuffer.allocate(1);
	private final SocketChannel channel;
}
