/*
 * Feeds hand-written XML to StreamInfoParser and StreamStatusParser and checks what each one
 * returns or throws. In the player-status case, values given in seconds come back in milliseconds,
 * and the parser reads the ms block, the user block, the contents list, the jump entry and the
 * single que item. Error replies are thrown rather than returned. A fail status from the
 * player-status parser gives ErrorResponse2, and one from the heartbeat parser gives
 * ErrorResponse; each carries the error code as an enum constant.
 */
package jp.a.a.a.a.e.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;

import jp.a.a.a.a.e.command.CommandKind;

import org.junit.Test;

public class LiveStatusParserTest {

    // Indented: whitespace between elements must not be read as values.
    private static final String PLAYER_STATUS = "<getplayerstatus status=\"ok\" time=\"1500000100\">"
            + "\n  <stream>\n    <id>lv1</id><title>T</title>\n    <base_time>1500000000</base_time>"
            + "<open_time>1500000030</open_time><start_time>1500000060</start_time>"
            + "<comment_lock>0</comment_lock><font_scale>0.5</font_scale>"
            + "<product_comment>2</product_comment><product_purchased>1</product_purchased><is_trial>0</is_trial>"
            + "<contents_list><contents id=\"main\" disableAudio=\"0\" disableVideo=\"1\" start_time=\"1500000060\">rtmp:x</contents></contents_list>"
            + "<jump id=\"3\">lv2</jump>"
            + "\n    <quesheet><que vpos=\"150\" mail=\"\" name=\"\">/perm hello</que></quesheet></stream>"
            + "\n  <user><user_id>42</user_id><is_premium>1</is_premium><room_label>arena</room_label></user>"
            + "\n  <ms><addr>127.0.0.1</addr><port>2805</port><thread>1234</thread></ms>"
            + "</getplayerstatus>";

    @Test
    public void playerStatusGivesCommentServerTicketUserAndCommands() {
        StreamInfo2 info = new StreamInfoParser().parse(new StringReader(PLAYER_STATUS));
        assertEquals("127.0.0.1", info.getStreamInfo().getHost());
        assertEquals(2805, info.getStreamInfo().getPort());
        // The ms thread value 1234 is read back through getTime on the stream info.
        assertEquals(1234L, info.getStreamInfo().getTime());
        // The user_id 42 is read back through getTime on the user info, and isRestricted is true
        // while is_premium is 1 in the XML.
        assertEquals(42L, info.getUserInfo().getTime());
        assertTrue(info.getUserInfo().isRestricted());
        // The root time attribute 1500000100 is in seconds and is multiplied by 1000, giving
        // 1500000100000.
        assertEquals(1500000100000L, info.getServerTime());
        assertEquals("T", info.getLegacyInfo().getTitle());
        // The begin time matches start_time 1500000060 and the date time matches base_time
        // 1500000000, each multiplied by 1000.
        assertEquals(1500000060000L, info.getLegacyInfo().getBeginTime().getMillis());
        assertEquals(1500000000000L, info.getLegacyInfo().getDateTime().getMillis());
        // The limit of 2 is the same value as product_comment in the XML, while product_purchased
        // is 1 and is_trial is 0.
        assertEquals(2, info.getRoomStats().getThreadLimit());
        assertTrue(info.getRoomStats().isEnabled());
        assertFalse(info.getRoomStats().isTrial());
        assertEquals(1, info.getContents().size());
        assertTrue(info.isCommentLocked());
        // A numeric jump id gives a jump command, not a redirect.
        assertEquals(CommandKind.OPERATION_COMMAND, info.getJumpCommand().getType());
        assertNull(info.getRedirectCommand());
        // The quesheet holds one que element, so one item is expected.
        assertEquals(1, info.getQueItems().size());
    }

    @Test
    public void playerStatusErrorIsThrownWithItsCode() {
        try {
            new StreamInfoParser().parse(new StringReader(
                    "<getplayerstatus status=\"fail\"><error><code>notfound</code></error></getplayerstatus>"));
            // fail() is reached only if parse returns without throwing.
            fail();
        } catch (ErrorResponse2 e) {
            // The lowercase code notfound in the reply maps to the NOTFOUND constant.
            assertEquals(ServerErrorCode.NOTFOUND, e.getErrorCode());
        }
    }

    @Test
    public void heartbeatErrorKeepsCodeAndReject() {
        try {
            new StreamStatusParser().parse(new StringReader("<heartbeat status=\"fail\"><error>"
                    + "<code>NOTFOUND_SLOT</code><description>d</description><reject>true</reject></error></heartbeat>"));
            fail();
        } catch (ErrorResponse e) {
            assertEquals(StreamErrorCode2.NOTFOUND_SLOT, e.getErrorCode());
            // The reject element set to true in the error block is kept as isReject.
            assertTrue(e.isReject());
        }
    }
}
