// Stand-in (not part of the app): the live message server (XML over TCP, packets ended by a zero byte).
package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Stand-in for the live message server on port 18081: XML packets ended by a zero byte. A
 * {@code thread} packet joins the room of a live's thread and is answered with the thread
 * information (ticket, last number) and, with res_from, the room's last comments and operator
 * commands (chat premium="3"); a {@code chat} packet with the room's ticket and a post key from
 * getpostkey is numbered, answered with chat_result and sent to every client in the room.
 */
class StubMessageServer {

    private final ServerSocket server;
    private final Map<Long, Set<Client>> rooms = new ConcurrentHashMap<>();

    StubMessageServer(int port) throws IOException {
        server = new ServerSocket(port, 50, Stubs.address(Stubs.MESSAGE_HOST));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Client c = new Client(server.accept());
                    Thread t = new Thread(c::run, "stub-message-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "stub-message-server");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Set<Client> room : rooms.values()) {
            for (Client c : room) {
                c.close();
            }
        }
        rooms.clear();
    }

    private final class Client {
        private final Socket socket;
        private final OutputStream out;
        private long room = -1;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void run() {
            try (InputStream in = socket.getInputStream()) {
                ByteArrayOutputStream packet = new ByteArrayOutputStream();
                for (int b; (b = in.read()) >= 0; ) {
                    if (b != 0) {
                        packet.write(b);
                        continue;
                    }
                    if (packet.size() > 0) {
                        receive(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                .parse(new ByteArrayInputStream(packet.toByteArray())).getDocumentElement());
                    }
                    packet.reset();
                }
            } catch (Exception e) {
                // the client went away or sent a broken packet: drop it
            } finally {
                close();
            }
        }

        private void receive(Element p) throws Exception {
            if (p.getTagName().equals("thread")) {
                join(Long.parseLong(p.getAttribute("thread")), p.getAttribute("res_from"));
            } else if (p.getTagName().equals("chat")) {
                chat(p);
            }
        }

        private void join(long thread, String resFrom) throws Exception {
            List<JSONObject> list = Stubs.liveByThread(thread) == null ? null : Stubs.threads.get(thread);
            if (list == null) {
                send("<thread resultcode=\"1\" thread=\"" + thread + "\"/>");
                return;
            }
            if (room != thread) {
                leave();
                room = thread;
                rooms.computeIfAbsent(thread, k -> ConcurrentHashMap.newKeySet()).add(this);
            }
            synchronized (list) {
                send("<thread resultcode=\"0\" thread=\"" + thread + "\" last_res=\"" + list.size() + "\" ticket=\""
                        + Stubs.ticket(thread) + "\" revision=\"1\" server_time=\"" + System.currentTimeMillis() / 1000 + "\"/>");
                int from = resFrom.isEmpty() ? list.size() : Math.max(0, list.size() + Integer.parseInt(resFrom));
                for (JSONObject m : list.subList(from, list.size())) {
                    send(StubHttpServer.chatXml(thread, m, false));
                }
            }
        }

        private void chat(Element p) throws Exception {
            long thread = Long.parseLong(p.getAttribute("thread"));
            String userId = p.getAttribute("user_id");
            JSONObject user = userId.matches("\\d+") ? Stubs.find("users", "id", userId) : null;
            int status = 0;
            if (thread != room || !Stubs.ticket(thread).equals(p.getAttribute("ticket")) || user == null) {
                status = 1;
            } else if (!Stubs.isPostKey(p.getAttribute("postkey"), thread, user.getLong("id"))) {
                status = 3;
            }
            if (status != 0) {
                send("<chat_result thread=\"" + thread + "\" status=\"" + status + "\"/>");
                return;
            }
            JSONObject m = Stubs.post(thread, Integer.parseInt(p.getAttribute("vpos")), p.getAttribute("mail"), userId,
                    user.optBoolean("premium") ? 1 : 0, p.getTextContent());
            send("<chat_result thread=\"" + thread + "\" status=\"0\" no=\"" + m.getInt("no") + "\"/>");
            for (Client c : rooms.getOrDefault(thread, ConcurrentHashMap.newKeySet())) {
                try {
                    c.send(StubHttpServer.chatXml(thread, m, c == this));
                } catch (IOException e) {
                    c.close();
                }
            }
        }

        private void send(String xml) throws Exception {
            byte[] b = xml.getBytes(StandardCharsets.UTF_8);
            synchronized (out) {
                out.write(b);
                out.write(0);
                out.flush();
            }
        }

        private void leave() {
            Set<Client> r = rooms.get(room);
            if (r != null) {
                r.remove(this);
            }
        }

        void close() {
            leave();
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
