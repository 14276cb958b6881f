package jp.quanenix.app.lib.core.messageserver;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Byte source for PacketInputStream; see read2 for its return values.
 */
public interface ChannelReader
{
	/**
	 * Reads bytes into the given buffer.
	 * @param dst Destination buffer
	 * @return Returns the number of bytes read, 0 if nothing was available,
	 * or -1 at end of stream.
	 * @throws IOException
	 */
	int read2(ByteBuffer dst) throws IOException;
}
