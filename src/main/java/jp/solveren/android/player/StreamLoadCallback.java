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
import jp.a.a.a.a.e.status.ContentEntry;
import jp.a.a.a.a.e.status.ErrorResponse2;
import jp.a.a.a.a.e.status.ServerErrorCode;
import jp.a.a.a.a.e.status.StreamInfo2;
import jp.ixvito.client.sdk.common.ErrorType;
import jp.solveren.http.ApiException;
import jp.solveren.http.ApiException2;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.executor.ExecutorProvider;
import org.async.util.future.FutureCallback;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds the clock, streams, events, heartbeat and chat from the stream status. It needs
 * streamHolder already set by ProgramLoadCallback.
 */
class StreamLoadCallback implements FutureCallback {
    final PlayerController2 player;
    final ProgramInfo request;
    final String liveId;

    StreamLoadCallback(PlayerController2 player, ProgramInfo request, String liveId) {
        this.player = player;
        this.request = request;
        this.liveId = liveId;
    }

    @Override
    public void onComplete(Future future) {
        try {
            this.player.subscriptions.markDone(future);
            if (future.isCancelled()) {
                return;
            }
            if (this.player.playState == PlayerState.RELEASED) {
                Logger.info(PlayerController2.TAG, "already have finished the role.");
                return;
            }
            this.player.playbackInfo = (StreamInfo2)future.get();
            // Open, begin and server time seed the clock before any vpos is derived.
            this.player.playbackClock.initialize(this.player.playbackInfo.getLegacyInfo().getOpenTime().getValue(), this.player.playbackInfo.getLegacyInfo().getBeginTime().getValue(), this.player.playbackInfo.getServerTime());
            // Milliseconds divided by 10, so vpos counts 10 ms steps: a begin 90,000 ms after base
            // gives 9000. The cast binds before the division, so the gap must fit in an int, about
            // 24.8 days.
            this.player.baseVpos = (int)(this.player.playbackInfo.getLegacyInfo().getBeginTime().getDate().getTime() - this.player.playbackInfo.getLegacyInfo().getBaseTime().getDate().getTime()) / 10;
            for (ContentEntry contentEntry : (List<ContentEntry>) this.player.playbackInfo.getContents()) {
                StreamInfo streamInfo;
                if (contentEntry.text.startsWith("case:")) {
                    // Entries starting with "case:" are resolved against the stream case of the
                    // play info.
                    streamInfo = CaseParser.findStream(contentEntry.text, this.player.streamHolder.getStreamInfo().getStreamCase());
                } else {
                    streamInfo = StreamInfo.parse(contentEntry.text);
                }
                if (streamInfo == null) {
                    // One unresolved entry aborts the whole load; streams added before it stay in
                    // streamStatus.
                    throw new PlayerException(PlayerErrorCode.STREAM_IS_NULL, "stream is null.");
                }
                streamInfo.setEnabled(contentEntry.disableVideo);
                this.player.streamStatus.addStream(streamInfo, contentEntry.id, contentEntry.startTime.getTime());
            }
            // Passes when main matches, when main is absent and the play info has no stream case,
            // or when sub matches.
            StreamInfo streamInfo = this.player.streamStatus.getStream("main");
            StreamInfo streamInfo11 = this.player.streamStatus.getStream("sub");
            // the main or sub stream has to match the stream of the current play info
            if ((this.player.streamHolder.getStreamInfo().getStreamCase() == null || streamInfo != null) && (streamInfo == null || streamInfo.getName().equals(this.player.streamHolder.getStreamInfo().getStreamName()))) {
            } else if (streamInfo11 != null && streamInfo11.getName().equals(this.player.streamHolder.getStreamInfo().getStreamName())) {
            } else {
                // Thrown inside the try, so the ExecutionException branch below reports it through
                // streamSettings.onError.
                throw new ExecutionException(new ApiException2(ErrorType.LIVE_PLAY_FAILED, "stream is old."));
            }
            // Events are added in order, first to fifth; missing ones are skipped.
            if (this.player.playbackInfo.getFirstEvent() != null) {
                this.player.eventHandler.add(this.player.playbackInfo.getFirstEvent());
            }
            if (this.player.playbackInfo.getSecondEvent() != null) {
                this.player.eventHandler.add(this.player.playbackInfo.getSecondEvent());
            }
            if (this.player.playbackInfo.getThirdEvent() != null) {
                this.player.eventHandler.add(this.player.playbackInfo.getThirdEvent());
            }
            if (this.player.playbackInfo.getFourthEvent() != null) {
                this.player.eventHandler.add(this.player.playbackInfo.getFourthEvent());
            }
            if (this.player.playbackInfo.getFifthEvent() != null) {
                this.player.eventHandler.add(this.player.playbackInfo.getFifthEvent());
            }
            // Returns before ticket, heartbeat and chat setup. The listener must be a
            // StreamListener here.
            if (this.player.needsCharge(this.request, this.player.playbackInfo)) {
                ((StreamListener)this.player.playerEventListener).onStreamPause();
                return;
            }
            // Without a ticket manager the ticket step is skipped and loading goes on.
            if (this.player.needsTicket(this.request, this.player.playbackInfo) && this.player.ticketManager != null) {
                this.player.ticketManager.onTicketRequired(this.request);
            }
            if (this.player.usesNewHeartbeat(this.request, this.player.playbackInfo)) {
                this.player.heartbeat = new HeartbeatManager(this.player.apiClient, this.player.heartbeatContext);
            } else {
                this.player.heartbeat = new LegacyHeartbeatManager(this.player.apiClient, this.player.heartbeatContext);
            }
            // Listener and holder are set before start.
            this.player.heartbeat.setListener(this.player.heartbeatListener);
            this.player.heartbeat.setHolder(this.player.unusedHolder);
            // null when the status has no stream info.
            Long liveStartTime = this.player.playbackInfo.getStreamInfo() != null ? this.player.playbackInfo.getStreamInfo().getStartTime() : null;
            this.player.heartbeat.start(this.liveId, liveStartTime, this.request, this.player.streamHolder, this.player.streamSettings, this.player.context);
            // The chat connection and filter are built only once and only when stream info exists.
            // Until then PeriodicTask finds no filter and stops.
            if (this.player.commentSender == null && this.player.playbackInfo.getStreamInfo() != null) {
                this.player.commentSender = new ChatConnection(this.player.playbackInfo.getStreamInfo(), this.player.playbackInfo.getUserInfo(), this.player.playbackInfo.getRoomStats(), this.player.playbackInfo.getLegacyInfo(), this.player, ExecutorProvider.getMainThreadExecutor());
                this.player.commentFilter = new CommentFetcher(this.player.apiClient, ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor(), new PostOnlyCommentService(this.player.apiClient, this.player.commentSender));
                try {
                    Logger.info(PlayerController2.TAG, "message server startConnecting start");
                    this.player.commentSender.connect();
                } catch (IOException iOException) {
                    // A failed connect is only logged; loading continues.
                    Logger.error(PlayerController2.TAG, iOException.getMessage(), iOException);
                }
            }
            // State is updated before any listener hears of the load.
            this.player.updatePlayerState();
            if (this.player.stateListener != null) {
                this.player.stateListener.onStreamLoaded(this.liveId, this.player.playbackInfo);
            }
            if (this.player.commentRenderer != null) {
                this.player.commentRenderer.setLocked(this.player.playbackInfo.isCommentLocked());
                if (this.player.mediaListener != null) {
                    this.player.mediaListener.onCommentStateChanged(this.player.commentRenderer.isEnabled());
                }
            }
            return;
        } catch (InterruptedException interruptedException) {
            if (!future.isCancelled()) {
                Logger.error(PlayerController2.TAG, interruptedException.getMessage(), interruptedException);
            }
            return;
        } catch (ExecutionException executionException) {
            if (executionException.getCause() instanceof ErrorResponse2) {
                ErrorResponse2 errorResponse2 = (ErrorResponse2)executionException.getCause();
                // A busy server is retried by requesting the token again, without stopping
                // playback.
                if (errorResponse2.getErrorCode().isBusy()) {
                    this.player.requestCommentToken(this.liveId);
                } else {
                    this.player.stopPlayback();
                    // Closed or unauthorized programs are reported as onPlayerStart, not as
                    // errors.
                    if (errorResponse2.getErrorCode() == ServerErrorCode.CLOSED || errorResponse2.getErrorCode() == ServerErrorCode.NOAUTH) {
                        if (this.player.playerEventListener != null) {
                            this.player.playerEventListener.onPlayerStart();
                        }
                    } else {
                        Logger.error(PlayerController2.TAG, errorResponse2.getMessage(), errorResponse2);
                        if (this.player.streamSettings != null) {
                            this.player.streamSettings.onError(executionException);
                        }
                    }
                }
            } else if (executionException.getCause() instanceof ApiException && ((ApiException)executionException.getCause()).getCause() instanceof XmlPullParserException) {
                // A parse failure inside an ApiException is reported, but playback keeps running.
                Logger.error(PlayerController2.TAG, executionException.getCause().getCause().getMessage(), (ApiException)executionException.getCause());
                if (this.player.streamSettings != null) {
                    this.player.streamSettings.onError(executionException);
                }
            } else if (executionException.getCause() instanceof ApiException2) {
                // Includes the "stream is old." failure thrown above.
                if (this.player.streamSettings != null) {
                    this.player.streamSettings.onError(executionException);
                }
            }
            // Causes of any other type are neither logged nor reported.
            return;
        } catch (PlayerException playerException) {
            if (this.player.playerListener != null) {
                // For example STREAM_IS_NULL from the content loop.
                this.player.playerListener.onPlayerError(playerException.getErrorCode());
            }
            return;
        } finally {
            // Runs on every exit, including the early returns.
            this.player.subscriptions.remove(future);
        }
    }
}
