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
import java.util.ArrayList;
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
 * getpostkey is numbered, answered with chat_result and sent to every client in the room. Each
 * live's room runs its timeline: the data set's comments and commands join the thread and go to
 * the room's clients when their vpos (1/100 s from the programme's base time, its open) comes.
 */
class StubMessageServer {

    private final ServerSocket server;
    private static final Map<Long, Set<Client>> rooms = new ConcurrentHashMap<>();
    /** thread id to the data set's messages still to come, in vpos order. */
    private final Map<Long, List<JSONObject>> timeline = new ConcurrentHashMap<>();

    StubMessageServer(int port) throws IOException {
        try {
            for (int i = 0; i < Stubs.data.getJSONArray("lives").length(); i++) {
                JSONObject l = Stubs.data.getJSONArray("lives").getJSONObject(i);
                List<JSONObject> list = Stubs.threads.get(l.getLong("thread"));
                List<JSONObject> later = new ArrayList<>();
                synchronized (list) {
                    while (!list.isEmpty() && list.get(list.size() - 1).getInt("vpos") > vpos(l)) {
                        later.add(0, list.remove(list.size() - 1));
                    }
                }
                timeline.put(l.getLong("thread"), later);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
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
        Thread clock = new Thread(this::runTimeline, "stub-message-timeline");
        clock.setDaemon(true);
        clock.start();
    }

    /** The programme's time now as a vpos: 1/100 s since its open (the base time of getplayerstatus). */
    private static long vpos(JSONObject live) throws Exception {
        return (System.currentTimeMillis() - Stubs.startMillis) / 10 - live.getLong("open") * 100;
    }

    /** Clients in the room of a thread. */
    static int viewers(long thread) {
        Set<Client> room = rooms.get(thread);
        return room == null ? 0 : room.size();
    }

    /** Each 100 ms, the messages whose vpos has come join their thread and go to the room. */
    private void runTimeline() {
        while (!server.isClosed()) {
            try {
                Thread.sleep(100);
                for (Map.Entry<Long, List<JSONObject>> e : timeline.entrySet()) {
                    JSONObject live = Stubs.liveByThread(e.getKey());
                    List<JSONObject> list = Stubs.threads.get(e.getKey());
                    while (!e.getValue().isEmpty() && e.getValue().get(0).getInt("vpos") <= vpos(live)) {
                        JSONObject m = e.getValue().remove(0);
                        synchronized (list) {
                            list.add(m.put("no", list.size() + 1).put("date", System.currentTimeMillis() / 1000));
                        }
                        toRoom(e.getKey(), m, null);
                    }
                }
            } catch (Exception e) {
                // stopped, or the data set was replaced
                return;
            }
        }
    }

    /** Sends a message of the thread to every client in its room (yourpost for its poster). */
    private static void toRoom(long thread, JSONObject m, Client poster) throws Exception {
        for (Client c : rooms.getOrDefault(thread, ConcurrentHashMap.newKeySet())) {
            try {
                c.send(StubHttpServer.chatXml(thread, m, c == poster));
            } catch (IOException e) {
                c.close();
            }
        }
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
            toRoom(thread, m, this);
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
