/*
 * Adapts a SocketChannel to ChannelReader. read2 passes straight through to SocketChannel.read,
 * which returns -1 at end of stream.
 */
package jp.quanenix.app.lib.core.messageserver;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class SocketChannelReader implements ChannelReader
{
	public SocketChannelReader(SocketChannel socketChannel)
	{
		channel = socketChannel;
	}

	@Override
	public int read2(ByteBuffer dst) throws IOException
	{
		// In non-blocking mode this may return 0 when no bytes are waiting.
		return channel.read(dst);
	}

	private final SocketChannel channel;
}
