/*
 * Checks that MessageServerClient turns XML from the comment server into listener calls. In the
 * first test, a ConnectionThread connects to a loopback ServerSocket. On connect, the listener
 * wraps the channel in a PacketInputStream and a MessageServerClient. On each readable event it
 * hands every complete packet to receive, which calls onChat with the chat text and attributes as
 * positional arguments. The second test reads one wrapping packet from a byte stream and checks
 * that an attribute-only leaf element is reported before the chat that follows it.
 */
package jp.quanenix.app.lib.core.messageserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.solveren.http.ConnectionListener;
import jp.solveren.http.ConnectionThread;

import org.junit.Test;

public class MessageServerClientTest {

    @Test
    public void readsTwoZeroTerminatedChatPackets() throws Exception {
        // CopyOnWriteArrayList, because onChat runs on the connection thread while the test thread
        // reads the list afterwards.
        final List<Object[]> chats = new CopyOnWriteArrayList<>();
        final MessageListener listener = (MessageListener) Proxy.newProxyInstance(
                MessageListener.class.getClassLoader(), new Class[] {MessageListener.class},
                (p, method, args) -> {
                    if (method.getName().equals("onChat")) {
                        // args holds onChat's positional arguments, which the assertions below
                        // read by index.
                        chats.add(args);
                    }
                    return null;
                });
        // A free loopback port with a backlog of 1 is enough for the single client.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ConnectionThread thread = new ConnectionThread("127.0.0.1", server.getLocalPort());
            thread.setListener(new ConnectionListener() {
                PacketInputStream buffer;
                MessageServerClient session;

                public void onError(int error) { }

                // The reader and the client are built only once the channel exists, so onReadable
                // must not run before onConnected.
                public void onConnected(SocketChannel channel) {
                    buffer = new PacketInputStream(new SocketChannelReader(channel), 2048);
                    session = new MessageServerClient(buffer, new SocketOutputStream(channel));
                    session.setListener(listener);
                }

                public boolean onReadable(ConnectionThread socket) {
                    try {
                        // Loops while readPacket returns true, so both packets from the single
                        // write reach receive within one readable event.
                        while (buffer.readPacket()) {
                            session.receive();
                        }
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    // Returns false once both chats have arrived; the join below waits at most 5 s
                    // for the connection thread.
                    return chats.size() < 2;
                }

                public void onClosed() { }
            });
            thread.startConnection();
            try (Socket socket = server.accept()) {
                OutputStream out = socket.getOutputStream();
                // Each chat ends with a NUL byte, which ends a packet; the second chat has no mail
                // or user_id attribute but has premium.
                out.write(("<chat thread=\"10\" no=\"1\" vpos=\"150\" mail=\"184\" user_id=\"u1\">hello</chat>\0"
                        + "<chat thread=\"10\" no=\"2\" vpos=\"300\" premium=\"1\">world</chat>\0")
                        .getBytes(StandardCharsets.UTF_8));
                out.flush();
                thread.join(5000);
            }
        }
        assertEquals(2, chats.size());
        assertEquals("hello", chats.get(0)[0]);
        // The thread, no and vpos attributes come back as integers at indexes 1, 2 and 3, and mail
        // comes back at index 6.
        assertEquals(10, chats.get(0)[1]);
        assertEquals(1, chats.get(0)[2]);
        assertEquals(150, chats.get(0)[3]);
        assertEquals("184", chats.get(0)[6]);
        assertEquals("world", chats.get(1)[0]);
        assertEquals(2, chats.get(1)[2]);
        // The missing mail gives an empty string at index 6, index 9 is null, and premium 1
        // appears at index 12.
        assertEquals("", chats.get(1)[6]);
        assertNull(chats.get(1)[9]);
        assertEquals(1, chats.get(1)[12]);
    }

    @Test
    public void packetWithAnAttributeOnlyChildStillDispatchesTheChatAfterIt() throws Exception {
        final List<String> calls = new CopyOnWriteArrayList<>();
        MessageServerClient session = new MessageServerClient(new ByteArrayInputStream(
                ("<packet><leaf thread=\"10\" leaf=\"1\" count=\"3\"/>"
                        + "<chat thread=\"10\" no=\"1\">hello</chat></packet>").getBytes(StandardCharsets.UTF_8)), null);
        session.setListener((MessageListener) Proxy.newProxyInstance(
                MessageListener.class.getClassLoader(), new Class[] {MessageListener.class},
                (p, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        session.receive();
        // The leaf element has no text, yet it is still reported, and the chat after it in the
        // same packet follows.
        assertEquals(java.util.Arrays.asList("onLeaf", "onChat"), calls);
    }
}
