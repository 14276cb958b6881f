/*
 * Handles the stream info request that follows the play info load. It syncs the playback clock,
 * derives baseVpos, registers each content stream, checks that the current play info's stream is
 * still offered, and queues the stream's commands. It then either pauses for a channel case or
 * starts the heartbeat, the comment connection and the state updates. It reads
 * player.streamHolder, so the play info stored by ProgramLoadCallback must already be present.
 * Failures are sorted by cause type into retry, release or report, and the future stays tracked
 * until finally untracks it.
 */
package jp.solveren.android.player;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.a.a.a.a.comment.CommentFetcher;
import jp.a.a.a.a.comment.PostOnlyCommentService;
import jp.a.a.a.a.chat.CaseParser;
import jp.a.a.a.a.chat.ChatConnection;
import jp.a.a.a.a.chat.StreamInfo;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.a.a.a.a.e.command.Command;
import jp.a.a.a.a.e.status.ContentEntry;
import jp.a.a.a.a.e.status.ErrorResponse2;
import jp.a.a.a.a.e.status.ServerErrorCode;
import jp.a.a.a.a.e.status.StreamInfo2;
import jp.ixvito.client.sdk.common.ErrorType;
import jp.solveren.http.ApiException;
import jp.solveren.http.ApiException2;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.executor.ExecutorProvider;
import org.b.a.a.a_2;
import org.xmlpull.v1.XmlPullParserException;

class StreamLoadCallback implements a_2 {
    final PlayerController2 player;
    final ProgramInfo request;
    final String liveId;

    StreamLoadCallback(PlayerController2 player, ProgramInfo request, String liveId) {
        this.player = player;
        this.request = request;
        this.liveId = liveId;
    }

    @Override
    public void a(Future future) {
        try {
            // Tracked inside try, so the untrack in finally covers each early return.
            this.player.subscriptions.track(future);
            if (future.isCancelled()) {
                return;
            }
            // A released player takes no result, so none of the setup below runs after release.
            if (this.player.playState == PlayerState.RELEASED) {
                Logger.info(PlayerController2.TAG, "already have finished the role.");
                return;
            }
            this.player.streamInfo = (StreamInfo2)future.get();
            // Passes the open time and begin time in milliseconds, plus the server time as given.
            this.player.playbackClock.syncByBaseTime(this.player.streamInfo.getLegacyInfo().getOpenTime().getMillis(), this.player.streamInfo.getLegacyInfo().getBeginTime().getMillis(), this.player.streamInfo.getServerTime());
            // The int cast binds to the millisecond difference before the division: a begin
            // 123,450 ms after the date gives 12,345, and a difference beyond Integer.MAX_VALUE ms
            // wraps before dividing.
            this.player.baseVpos = (int)(this.player.streamInfo.getLegacyInfo().getBeginTime().getMillis() - this.player.streamInfo.getLegacyInfo().getDateTime().getMillis()) / 10;
            for (ContentEntry contentEntry : (List<ContentEntry>) this.player.streamInfo.getContents()) {
                StreamInfo streamInfo;
                // Entries prefixed with case: are resolved against the case name from the current
                // play info; the others are parsed on their own.
                if (contentEntry.text.startsWith("case:")) {
                    streamInfo = CaseParser.findStream(contentEntry.text, this.player.streamHolder.getStreamInfo().getCaseName());
                } else {
                    streamInfo = StreamInfo.parse(contentEntry.text);
                }
                // A null stream throws PlayerException, which is caught below and reported to
                // playerListener instead of streamSettings, and the player is not released.
                if (streamInfo == null) {
                    throw new PlayerException(PlayerErrorCode.STREAM_IS_NULL, "stream is null.");
                }
                streamInfo.setEnabled(contentEntry.disableVideo);
                // Registers the stream under the entry id, with the entry's start time in
                // milliseconds.
                this.player.streamStatus.setStream(streamInfo, contentEntry.id, contentEntry.startTime.getTime());
            }
            // Worked cases for the check below: no case name and no main stream passes; a main
            // stream named like the play info's stream passes; no main stream with a case name
            // passes only if sub has that name; anything else counts as an old stream.
            StreamInfo streamInfo = this.player.streamStatus.getStream("main");
            StreamInfo streamInfo11 = this.player.streamStatus.getStream("sub");
            // the main or sub stream has to match the stream of the current play info
            if ((this.player.streamHolder.getStreamInfo().getCaseName() == null || streamInfo != null) && (streamInfo == null || streamInfo.getName().equals(this.player.streamHolder.getStreamInfo().getStreamName()))) {
            } else if (streamInfo11 != null && streamInfo11.getName().equals(this.player.streamHolder.getStreamInfo().getStreamName())) {
            } else {
                // Thrown inside the try, so it lands in the ApiException2 branch below: reported
                // to streamSettings, with no log entry and no release.
                throw new ExecutionException(new ApiException2(ErrorType.LIVE_PLAY_FAILED, "stream is old."));
            }
            // The five preset commands are added in order, missing ones skipped, then the cue sheet.
            if (this.player.streamInfo.getFontScaleCommand() != null) {
                this.player.eventHandler.add(this.player.streamInfo.getFontScaleCommand());
            }
            if (this.player.streamInfo.getRawCommand() != null) {
                this.player.eventHandler.add(this.player.streamInfo.getRawCommand());
            }
            if (this.player.streamInfo.getJumpCommand() != null) {
                this.player.eventHandler.add(this.player.streamInfo.getJumpCommand());
            }
            if (this.player.streamInfo.getRedirectCommand() != null) {
                this.player.eventHandler.add(this.player.streamInfo.getRedirectCommand());
            }
            if (this.player.streamInfo.getCommentModeCommand() != null) {
                this.player.eventHandler.add(this.player.streamInfo.getCommentModeCommand());
            }
            // Cue sheet items are cast to Command as they are added.
            for (Object command : this.player.streamInfo.getQueItems()) {
                this.player.eventHandler.add((Command) command);
            }
            // This return skips the ticket manager, heartbeat, comment connection, state update
            // and listeners below.
            if (this.player.canCommentOnChannel(this.request, this.player.streamInfo)) {
                ((StreamListener)this.player.playerEventListener).onStreamPause();
                return;
            }
            if (this.player.canReceiveChannel(this.request, this.player.streamInfo) && this.player.ticketManager != null) {
                this.player.ticketManager.onSessionStarted(this.request);
            }
            // Chooses the heartbeat type; the new one replaces any earlier heartbeat reference and
            // is configured before start().
            if (this.player.isChannelStream(this.request, this.player.streamInfo)) {
                this.player.heartbeat = new HeartbeatManager(this.player.apiClient, this.player.controlCallback);
            } else {
                this.player.heartbeat = new LegacyHeartbeatManager(this.player.apiClient, this.player.controlCallback);
            }
            this.player.heartbeat.setListener(this.player.heartbeatListener);
            this.player.heartbeat.setStatusListener(this.player.unusedHolder);
            // Null when the stream has no stream info; start() receives it as is.
            Long liveStartTime = this.player.streamInfo.getStreamInfo() != null ? this.player.streamInfo.getStreamInfo().getTime() : null;
            this.player.heartbeat.start(this.liveId, liveStartTime, this.request, this.player.streamHolder, this.player.streamSettings, this.player.context);
            // Built at most once: a sender that already exists is kept, and so is its comment
            // filter. With no stream info neither is created here, and PeriodicTask skips fetching
            // while commentFilter is null.
            if (this.player.commentSender == null && this.player.streamInfo.getStreamInfo() != null) {
                this.player.commentSender = new ChatConnection(this.player.streamInfo.getStreamInfo(), this.player.streamInfo.getUserInfo(), this.player.streamInfo.getRoomStats(), this.player.streamInfo.getLegacyInfo(), this.player, ExecutorProvider.getMainThreadExecutor());
                this.player.commentFilter = new CommentFetcher(this.player.apiClient, ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor(), new PostOnlyCommentService(this.player.apiClient, this.player.commentSender));
                try {
                    Logger.info(PlayerController2.TAG, "message server startConnecting start");
                    // A failed connect is only logged; the sender stays assigned, so later loads
                    // skip this block and do not reconnect.
                    this.player.commentSender.connect();
                } catch (IOException iOException) {
                    Logger.error(PlayerController2.TAG, iOException.getMessage(), iOException);
                }
            }
            this.player.updatePlayerState();
            if (this.player.stateListener != null) {
                this.player.stateListener.onStreamLoaded(this.liveId, this.player.streamInfo);
            }
            if (this.player.commentRenderer != null) {
                // isCommentLocked is true when the lock is released (comment_lock 0).
                this.player.commentRenderer.setLocked(!this.player.streamInfo.isCommentLocked());
                // Reports the renderer's enabled state after the lock change.
                if (this.player.mediaListener != null) {
                    this.player.mediaListener.onVisibilityChanged(this.player.commentRenderer.isEnabled());
                }
            }
            return;
        } catch (InterruptedException interruptedException) {
            if (!future.isCancelled()) {
                Logger.error(PlayerController2.TAG, interruptedException.getMessage(), interruptedException);
            }
            return;
        } catch (ExecutionException executionException) {
            // Busy codes retry through requestCommentToken with the same liveId, the call
            // ProgramLoadCallback also makes; other codes release the player first.
            if (executionException.getCause() instanceof ErrorResponse2) {
                ErrorResponse2 errorResponse2 = (ErrorResponse2)executionException.getCause();
                if (errorResponse2.getErrorCode().isBusy()) {
                    this.player.requestCommentToken(this.liveId);
                } else {
                    this.player.releasePlayer();
                    // CLOSED and NOAUTH are reported as onPlayerStart, not as errors, and skip
                    // streamSettings.
                    if (errorResponse2.getErrorCode() == ServerErrorCode.CLOSED || errorResponse2.getErrorCode() == ServerErrorCode.NOAUTH) {
                        if (this.player.playerEventListener != null) {
                            this.player.playerEventListener.onPlayerStart();
                        }
                    } else {
                        Logger.error(PlayerController2.TAG, errorResponse2.getMessage(), errorResponse2);
                        if (this.player.streamSettings != null) {
                            this.player.streamSettings.onExecutionError(executionException);
                        }
                    }
                }
            } else if (executionException.getCause() instanceof ApiException && ((ApiException)executionException.getCause()).getCause() instanceof XmlPullParserException) {
                // An ApiException wrapping an XmlPullParserException is logged with the parser's
                // message; the player is not released.
                Logger.error(PlayerController2.TAG, executionException.getCause().getCause().getMessage(), (ApiException)executionException.getCause());
                if (this.player.streamSettings != null) {
                    this.player.streamSettings.onExecutionError(executionException);
                }
            } else if (executionException.getCause() instanceof ApiException2) {
                // Includes the stream is old failure thrown above; it is reported without a log
                // entry.
                if (this.player.streamSettings != null) {
                    this.player.streamSettings.onExecutionError(executionException);
                }
            } else {
                Logger.error(PlayerController2.TAG, executionException.getMessage(), executionException);
                if (this.player.streamSettings != null) {
                    this.player.streamSettings.onExecutionError(executionException);
                }
            }
            // Causes of any other type are logged and reported.
            return;
        } catch (PlayerException playerException) {
            // PlayerException goes to playerListener, a different field from playerEventListener,
            // and nothing happens when that field is null.
            if (this.player.playerListener != null) {
                this.player.playerListener.onPlayerError(playerException.getErrorCode());
            }
            return;
        } finally {
            this.player.subscriptions.untrack(future);
        }
    }
}
