package jp.quanenix.app.lib.core.messageserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Buffers data from a {@link ChannelReader} and exposes one zero-terminated packet at a time.
 */
public class PacketInputStream extends InputStream
{
	public PacketInputStream(ChannelReader reader, int bufferSize) {
		channel = reader;
		buffer = ByteBuffer.allocate(bufferSize);
	}
	
	/**
	 * Returns true once a whole packet is buffered. Returns false when the channel has nothing yet
	 * or has ended.
	 */
	public boolean readPacket() throws IOException, PacketOverflowException
	{
		while(!hasPacket()) {
			switch(channel.read2(buffer)) {
			case 0:
				return false;
				
			case -1:
				eof = true;
				return false;
			}
			// Scanning resumes at scanPos, so bytes already checked are not scanned again.
			scanForTerminator();
			// buffer is full but holds no complete packet
			if(buffer.remaining() == 0 && !hasPacket()) {
				throw new PacketOverflowException();
			}
		}
		return true;
	}
	
	public boolean hasPacket()
	{
		return available > 0;
	}
	
	@Override
	public int read()	{
		switch(fillBuffer()) {
		case 1:
			int result = buffer.get();
			// Maps the signed byte to 0–255; for example, -1 becomes 255.
			if(result < 0) result = 256 + result;
			available--;
			compactAfterRead();
			return result;
			
		case 0:
			return 0;

		default:
			return -1;
		}
	}

	@Override
	public int read(byte[] b, int off, int len) {
		switch(fillBuffer()) {
		case 1:
			// Never reads past the current packet, so a parser sees only one packet.
			len = Math.min(len, available);
			buffer.get(b, off, len);
			available -= len;
			compactAfterRead();
			return len;
			
		case 0:
			return 0;
			
		default:
			return -1;
		}
	}
	
	private void compactAfterRead() {
		if(available == 0) {
			// packet fully consumed: skip its terminating zero byte and look for the next one
			buffer.get();
			buffer.compact();
			scanPos = 0;
			scanForTerminator();
		} else {
			buffer.compact();
		}
	}

	private void scanForTerminator() {
		byte[] buf = buffer.array();
		for(; scanPos < buffer.position(); scanPos++) {
			if(buf[scanPos] == 0) {
				// The terminator's index is the packet length; for example, "<a/>" followed by a
				// zero byte gives 4.
				available = scanPos;
				break;
			}
		}
	}

	// returns -1 at end of stream, 0 if no complete packet is buffered, 1 if the buffer is ready for reading
	private int fillBuffer() {
		if(eof) return -1;
		if(hasPacket()) {
			((Buffer)buffer).flip();
			return 1;
		}
		return 0;
	}

	private boolean eof;
	private int scanPos;
	// number of unread bytes of the current packet
	private int available;
	private final ByteBuffer buffer;
	private final ChannelReader channel;
}
