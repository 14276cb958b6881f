/*
 * Reads player-status XML with a pull parser into a MutableStreamInfo. A StringWindow records the
 * element name at each depth, and the current path is matched against it. Start tags handle the
 * root status and time, content entries, the jump element and quesheet items. Text events fill
 * local variables chosen by path. After END_DOCUMENT the locals are assembled into connection
 * info, user ticket info, commands, a legacy program model and room stats, and the model is
 * returned.
 */
package jp.a.a.a.a.e.status;

import java.io.IOException;
import java.io.Reader;
import java.sql.Date;

import jp.solveren.http.ApiException;
import jp.talrolor.client.lib.common.util.StringWindow;
import jp.a.a.a.a.comment.Comment;
import jp.a.a.a.a.chat.ConnectionInfoImpl;
import jp.a.a.a.a.e.command.Command;
import jp.a.a.a.a.e.command.CommandKind;
import jp.almenex.live.sdk.core.chat.program.ProgramModel;
import jp.b.a.time.Timestamp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <p><code>StreamInfoParser</code> はXML形式のテキストから{@link StreamInfo2}への変換を担当します。</p>
 * 
 */
public class StreamInfoParser {
	/**
	 * True only for an unsigned decimal with no leading zero: "12" matches, while "0", "012" and
	 * "-3" do not. Null gives false.
	 */
	private boolean isPositiveInteger(String _str) {
		return _str != null && _str.matches("^([1-9][0-9]*)$");
	}

	public StreamInfo2 parse(Reader reader) {
		final MutableStreamInfo model = new MutableStreamInfo();
		try {
            final XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(reader);
			final StringWindow window = new StringWindow();

            // Values from text events are held in these locals and applied only after the document
            // ends, so the order of the stream, user and ms sections does not matter.
            String streamId = null;
            String streamTitle = null;
            String streamDesc = null;
			long port = 0;
			boolean commentLock = false;
			String host = null;
			long thread = 0L;
			String rawCommand = null;
			String fontScaleCommand = null;
			Date baseTime = null;
			boolean backgroundCommentState = false;
			boolean headerCommentState = false;
			boolean footerCommentState = false;
			boolean productStream = false;
			boolean topCommentModeState = false;
			boolean bottomCommentModeState = false;
			TicketInfo userInfo = new TicketInfo();
            String jumpTarget = null;
            String jumpLabel = null;
			Date endTime = null;
			Date openTime = null;
			Date startTime = null;
			boolean rawPleminumTicketState = false;
			boolean restrictTicketState = false;
			boolean trialState = false;
			int trialWatchPolcy = 0;
			while (true) {
				int eventType = xpp.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (eventType == XmlPullParser.START_TAG) {
					// Depth 1 is the root element. Any status other than "ok" stops parsing by
					// throwing the error that ErrorResponse2.parse builds from the parser.
					if (xpp.getDepth() == 1) {
						if (!"ok".equals(xpp.getAttributeValue(null, "status"))) {
                            throw ErrorResponse2.parse(xpp);
						}
						String timeString = xpp.getAttributeValue(null, "time");
                        // The time attribute is in seconds and is scaled to milliseconds, so
                        // time="1500" gives 1500000. If the attribute is missing, Long.parseLong
                        // throws NumberFormatException.
                        model.setServerTime(1000L * Long.parseLong(timeString));
					}
					// Records this element's name at its depth so that matchesSequence can test
					// the current path.
					window.setAt(xpp.getDepth(), xpp.getName());
					if (window.matchesSequence(1, "stream", "contents_list", "contents")) {
                        String id = xpp.getAttributeValue(null, "id");
                        String disableAudioString = xpp.getAttributeValue(null, "disableAudio");
                        String disableVideoString = xpp.getAttributeValue(null, "disableVideo");
                        String startTimeString = xpp.getAttributeValue(null, "start_time");

                        ContentEntry entry = new ContentEntry();
                        entry.id = id;
                        // Each flag is numeric and any non-zero value sets it: "1" disables, "0"
                        // does not. A missing attribute throws from Integer.parseInt.
                        entry.disableVideo = Integer.parseInt(disableVideoString) != 0;
                        entry.disableAudio = Integer.parseInt(disableAudioString) != 0;
                        entry.startTime = new Date(1000L * Long.parseLong(startTimeString));
                        // Reads one event ahead to take the element's text. For an empty element
                        // the text stays null.
                        eventType = xpp.next();
						if (eventType == XmlPullParser.TEXT) {
                            entry.text = xpp.getText();
                        }
                        model.getContents().add(entry);
					} else if (window.matchesSequence(1, "stream", "jump")) {
						// Only the last jump element is kept. Its id later decides between a jump
						// command and a redirect command.
						jumpLabel = xpp.getAttributeValue(null, "id");
						eventType = xpp.next();
						if (eventType == XmlPullParser.TEXT) {
							jumpTarget = xpp.getText();
						}
					} else if (window.matchesSequence(1, "stream", "quesheet", "que")) {
						final String strVpos = xpp.getAttributeValue(null, "vpos");
						// コメント再生位置がない場合、不正なものとして無視する
						if (strVpos == null) {
							continue;
						}
						// A non-numeric vpos throws NumberFormatException, which the catch clauses
						// below do not cover.
						Integer vpos = Integer.valueOf(strVpos);
						final String strMail = xpp.getAttributeValue(null, "mail");
						final String userId = xpp.getAttributeValue(null, "name");
						String content = "";
						eventType = xpp.next();
						if (eventType == XmlPullParser.TEXT) {
							content = xpp.getText();
						}
						// Each que becomes an operation command wrapping a comment. The content is
						// an empty string when the element has no text.
						final Comment comment = new Comment(content, 7, -1, vpos, strMail, userId, 0 , false);
						model.getQueItems().add(new Command(CommandKind.OPERATION_COMMAND, comment));
					}
				}
				// Reached for plain text events and for text read right after contents, jump or
				// que start tags; those paths match none of the branches below. The window is not
				// cleared on end tags, so whitespace between elements is skipped here.
				if (eventType == XmlPullParser.TEXT && !xpp.isWhitespace()) {
					if (window.matchesSequence(1, "stream")) {
						if (window.matchesSequence(2, "id")) {
                            streamId = xpp.getText();
						} else if (window.matchesSequence(2, "title")) {
                            streamTitle = xpp.getText();
						} else if (window.matchesSequence(2, "description")) {
                            streamDesc = xpp.getText();
						} else if (window.matchesSequence(2, "comment_count")) {
							// コメント数は使用しない
						} else if (window.matchesSequence(2, "base_time")) {
							// As with the root time attribute, these times are seconds multiplied
							// by 1000 before building a Date.
							baseTime = new Date(1000L * Long.parseLong(xpp.getText()));
						} else if (window.matchesSequence(2, "open_time")) {
							openTime = new Date(1000L * Long.parseLong(xpp.getText()));
						} else if (window.matchesSequence(2, "start_time")) {
							startTime = new Date(1000L * Long.parseLong(xpp.getText()));
						} else if (window.matchesSequence(2, "end_time")) {
							endTime = new Date(1000L * Long.parseLong(xpp.getText()));
						} else if (window.matchesSequence(2, "comment_lock")) {
							commentLock = Integer.parseInt(xpp.getText()) != 0;
						} else if (window.matchesSequence(2, "perm")) {
							rawCommand = xpp.getText();
						} else if (window.matchesSequence(2, "font_scale")) {
							fontScaleCommand = xpp.getText();
						} else if (window.matchesSequence(2, "background_comment")) {
							backgroundCommentState = Integer.parseInt(xpp.getText()) != 0;
						} else if (window.matchesSequence(2, "split_top")) {
							topCommentModeState = Integer.parseInt(xpp.getText()) != 0;
						} else if (window.matchesSequence(2, "split_bottom")) {
							bottomCommentModeState = Integer.parseInt(xpp.getText()) != 0;
						} else if (window.matchesSequence(2, "header_comment")) {
							headerCommentState = Integer.parseInt(xpp.getText()) != 0;
						} else if (window.matchesSequence(2, "footer_comment")) {
							footerCommentState = Integer.parseInt(xpp.getText()) != 0;
						} else if (window.matchesSequence(2, "is_product_stream")) {
							productStream = Integer.parseInt(xpp.getText()) != 0;
						} else if (window.matchesSequence(2, "product_comment")) {
							// product_comment is kept as the raw integer, unlike the neighbouring
							// elements, which are reduced to a non-zero test.
							trialWatchPolcy = Integer.parseInt(xpp.getText());
						} else if (window.matchesSequence(2, "product_purchased")) {
							restrictTicketState = Integer.parseInt(xpp.getText()) != 0;
						} else if (window.matchesSequence(2, "is_trial")) {
							trialState = Integer.parseInt(xpp.getText()) != 0;
						} else if (window.matchesSequence(2, "is_restrict")) {
							rawPleminumTicketState = Integer.parseInt(xpp.getText()) != 0;
						}
					}
					if (window.matchesSequence(1, "user")) {
						if (window.matchesSequence(2, "user_id")) {
							userInfo.setTime(Long.parseLong(xpp.getText()));
						} else if (window.matchesSequence(2, "is_premium")) {
							// Any positive value counts as true, and 0 or a negative value gives
							// false.
							userInfo.setRestricted(Integer.parseInt(xpp.getText()) > 0);
						} else if (window.matchesSequence(2, "userSex")) {
							userInfo.setWatchCount(Integer.parseInt(xpp.getText()));
						} else if (window.matchesSequence(2, "nickname")) {
							userInfo.setHlsTicket(xpp.getText());
						} else if (window.matchesSequence(2, "room_label")) {
							userInfo.setTicket(xpp.getText());
						} else if (window.matchesSequence(2, "room_seetno")) {
							userInfo.setHlsServerTicket(xpp.getText());
						}
					} else if (window.matchesSequence(1, "ms")) {
						if (window.matchesSequence(2, "addr")) {
							host = xpp.getText();
						} else if (window.matchesSequence(2, "port")) {
							// port and thread are parsed as int and widened into the long locals.
							port = Integer.parseInt(xpp.getText());
						} else if (window.matchesSequence(2, "thread")) {
							thread = Integer.parseInt(xpp.getText());
						}
					}
				}            
			}
			// Connection info is built only when an addr was seen; without it getStreamInfo
			// returns null. The port is narrowed back to int.
			if (host != null) {
				model.setStreamInfo(new ConnectionInfoImpl(thread, host, (int) port));
			}
			model.setUserInfo(userInfo);
			// Stores the negation: comment_lock 0 gives true, which StreamInfo2 documents as the
			// unlocked state.
			model.setCommentLocked(!commentLock);
			// The font scale and raw commands are set only when their elements had text; otherwise
			// their getters return null.
			if (fontScaleCommand != null) {
				model.setFontScaleCommand(fontScaleCommand);
			}
			if (rawCommand != null) {
				model.setRawCommand(rawCommand);
			}
			if (jumpLabel != null) {
				// A label such as "3" makes a jump command, while "abc" or "03" makes a redirect
				// command with the same target.
				if (isPositiveInteger(jumpLabel)) {
					model.setJumpCommand(jumpLabel, jumpTarget);
				} else {
					model.setRedirectCommand(jumpLabel, jumpTarget);
				}
			}
			// This command is always set, with false for each mode element that was absent.
			model.setCommentModeCommand(backgroundCommentState, topCommentModeState, bottomCommentModeState, headerCommentState, footerCommentState);
			final ProgramModel legacyInfo = new ProgramModel(org.b.a.identity.impl.StringValue.of(streamId));
			legacyInfo.setTitle(streamTitle);
			legacyInfo.setDescription(streamDesc);
			legacyInfo.setCommentCount(0);
			legacyInfo.setDateTime(Timestamp.ofDate(baseTime));
			legacyInfo.setOpenTime(Timestamp.ofDate(openTime));
			legacyInfo.setStartTime(Timestamp.ofDate(startTime));
			legacyInfo.setPayPerView(Boolean.valueOf(productStream));
			// end_time is optional; the end time is set only when it was present.
			if (endTime != null) legacyInfo.setEndTime(Timestamp.ofDate(endTime));
			model.setLegacyInfo(legacyInfo);
			
			// The argument order matters: the product_comment value, then product_purchased,
			// is_trial and is_restrict.
			model.setRoomStats(new StreamStats(trialWatchPolcy, restrictTicketState, trialState, rawPleminumTicketState));
		} catch (final XmlPullParserException ex) {
			// Malformed XML and read failures are both reported as the same ApiException.
			throw new ApiException(2, "", "invalid xml", ex);
		} catch (final IOException ex) {
			throw new ApiException(2, "", "invalid xml", ex);
		}
		return model;
	}
}
