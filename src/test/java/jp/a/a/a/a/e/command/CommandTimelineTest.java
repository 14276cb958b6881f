/*
 * Tests the command dispatcher against a listener proxy that records each call's method name and
 * first argument in order. It checks that a cue sheet /perm fires once when playback reaches its
 * vpos, that commands more than ten seconds late are dropped, and that quoted vote choices keep a
 * backslash.
 */
package jp.a.a.a.a.e.command;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import jp.a.a.a.a.comment.Comment;
import jp.a.a.a.a.comment.PageLayout;
import jp.a.a.a.a.e.status.StreamInfo2;
import jp.a.a.a.a.e.status.StreamInfoParser;

import org.junit.Test;

public class CommandTimelineTest {

    private final List<Object[]> calls = new ArrayList<Object[]>();

    /**
     * The dynamic proxy answers any ControlListener method with null, so the tests can assert on
     * calls without a hand-written stub.
     */
    private final ControlListener listener = (ControlListener) Proxy.newProxyInstance(
            ControlListener.class.getClassLoader(), new Class[] {ControlListener.class},
            (proxy, method, args) -> {
                calls.add(new Object[] {method.getName(), args == null ? null : args[0]});
                return null;
            });

    /**
     * Collects, in call order, the first argument of every recorded call to the named method.
     */
    private List<Object> callsOf(String name) {
        List<Object> found = new ArrayList<Object>();
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                found.add(call[1]);
            }
        }
        return found;
    }

    @Test
    public void cueSheetPermFiresAtItsVposOnce() {
        StreamInfo2 info = new StreamInfoParser().parse(new StringReader("<s status=\"ok\" time=\"1\"><stream><id>lv1</id><base_time>1</base_time>"
                + "<open_time>1</open_time><start_time>1</start_time>"
                + "<quesheet><que vpos=\"150\" mail=\"\" name=\"\">/perm hello</que></quesheet></stream></s>"));
        CommandDispatcher dispatcher = new CommandDispatcher(listener);
        for (Object command : info.getQueItems()) {
            dispatcher.add((Command) command);
        }
        // vpos 150 is due at 1500, so 1499 must fire nothing.
        dispatcher.update(1499);
        assertEquals(0, callsOf("addComment").size());
        dispatcher.update(1500);
        // A later update past the cue must not fire it again, so the count stays one.
        dispatcher.update(1600);
        List<Object> added = callsOf("addComment");
        assertEquals(1, added.size());
        assertEquals("hello", ((PageLayout) added.get(0)).getSource().getText());
    }

    @Test
    public void commandMoreThanTenSecondsLateIsDropped() {
        CommandDispatcher dispatcher = new CommandDispatcher(listener);
        dispatcher.add(new Command(CommandKind.OPERATION_COMMAND, new Comment("/fontscale 0.5", 7, 3, 100, "", "", 0, false)));
        dispatcher.add(new Command(CommandKind.OPERATION_COMMAND, new Comment("/fontscale 0.25", 7, 4, 200, "", "", 0, false)));
        // At 11500 the first command (due 1000) is 10500 late and is dropped, while the second
        // (due 2000) is 9500 late and is applied, so setVolume sees only 0.25.
        dispatcher.update(11500);
        assertEquals(1, callsOf("setVolume").size());
        assertEquals(0.25f, (Float) callsOf("setVolume").get(0), 0f);
    }

    @Test
    public void quotedVoteChoiceKeepsItsBackslashAndTheChoiceAfterIt() {
        CommandDispatcher dispatcher = new CommandDispatcher(listener);
        dispatcher.add(new Command(CommandKind.OPERATION_COMMAND, new Comment(
                "/vote start \"Like it?\" \"\\(^o^)/\" \"no\"", 7, 3, 100, "", "", 0, false)));
        dispatcher.update(1000);
        OperationCommand vote = (OperationCommand) callsOf("applyCommand").get(0);
        // Choice one comes back with its quotes removed, and the two lower indexes hold the words
        // before it.
        assertEquals("Like it?", vote.getArg(2));
        // In Java source a double backslash is one character, so the backslash is kept rather than
        // taken as an escape, and the next choice still parses.
        assertEquals("\\(^o^)/", vote.getArg(3));
        assertEquals("no", vote.getArg(4));
    }
}
