/*
 * Defines the fixed table of failure kinds the app can report: session, Web API, video, live,
 * timeshift, player, I/O, WebView script and thumb-watch errors. Each constant binds three values
 * at construction: a display code, a StartupAction, and a string resource id for the user message.
 * Codes take the form of a two-digit group, a dash and a two-digit number. Most groups reserve
 * "90" as their catch-all, and "99-90" is the final fallback. Callers pick a constant, then read
 * getCode and getRecovery and resolve the text through getMessage with an Android Context. Each
 * constant also carries one mutable detail string, which setDetail replaces and getDetail returns.
 */
package jp.solveren.android.boqz.device;

import android.content.Context;

import jp.solveren.android.app.R;

/**
 * エラーコードの定義です．
 * <p/>
 * 各エラーコードは，コード文字列，エラー発生時の振る舞い，表示するメッセージのリソースIDを持ちます．
 */
public enum ErrorCode {

    // nicovideoセッションエラー
    BOQZ_ERROR_SESSION_FAILED_LOGIN_FAILED(                             "01-01",    StartupAction.LOGIN,    R.string.error_session_failed_login_failed),
    /**
     * Uses the same code string "01-02" as the next constant. Both request RETURN and differ only
     * in their message resource, so anything that compares getCode values alone cannot tell them
     * apart, though == or name() still can.
     */
    BOQZ_ERROR_SESSION_FAILED_ACCOUNT_LOCK(                             "01-02",    StartupAction.RETURN,   R.string.error_session_failed_account_lock),
    BOQZ_ERROR_SESSION_FAILED_ACCOUNT_LOCK_FOR_TRANSITION_INVALID_DEVICE("01-02",   StartupAction.RETURN,   R.string.error_session_failed_account_lock_for_transition_invalid_device),
    BOQZ_ERROR_SESSION_FAILED_ACCOUNT_BANNED(                           "01-03",     StartupAction.RETURN,   R.string.error_session_failed_account_banned),
    BOQZ_ERROR_SESSION_FAILED_COOKIE_NOT_EXIST(                         "01-04",     StartupAction.RETURN,   R.string.error_session_failed_cookie_not_exist),
    /**
     * Shares error_unauthorized and the LOGIN action with 02-03, 02-21, 05-03, 06-12 and 07-01.
     * The user sees identical text for all of them, and only the code string tells them apart.
     */
    BOQZ_ERROR_SESSION_FAILED_NO_LOGIN(                                 "01-05",     StartupAction.LOGIN,    R.string.error_unauthorized),
    /**
     * Account lock (01-02) and ban (01-03) request RETURN, but a suspended account requests
     * THROUGH with its own message.
     */
    BOQZ_ERROR_SESSION_FAILED_ACCOUNT_SUSPENDED(                        "01-06",     StartupAction.THROUGH,  R.string.error_session_failed_account_suspended),
    /**
     * Catch-all for the session group. It requests RETURN, unlike the Web API catch-all 02-90,
     * which requests THROUGH.
     */
    BOQZ_ERROR_SESSION_FAILED_UNDEFINED(                                 "01-90",    StartupAction.RETURN,   R.string.error_session_failed_undefined),

    // WebAPI（共通）系エラー
    BOQZ_ERROR_WEBAPI_BAD_REQUEST(                                      "02-01",    StartupAction.RETURN,   R.string.error_status_failed),
    /**
     * Most Web API codes from 02-01 to 02-31 share error_status_failed. The exceptions are 02-03
     * and 02-21 (unauthorized), 02-04 (update required), 02-07 (maintenance), 02-08 (busy) and
     * 02-24 (timed out).
     */
    BOQZ_ERROR_WEBAPI_INVALID_PARAMS(                                   "02-02",    StartupAction.RETURN,   R.string.error_status_failed),
    BOQZ_ERROR_WEBAPI_UNAUTHORIZED(                                     "02-03",    StartupAction.LOGIN,    R.string.error_unauthorized),
    /**
     * Update-required and maintenance (02-07) are the only codes between 02-01 and 02-31 that
     * request SHUTDOWN. The rest of that range requests RETURN or LOGIN.
     */
    BOQZ_ERROR_WEBAPI_UPDATE_REQUIRED(                                  "02-04",    StartupAction.SHUTDOWN, R.string.error_webapi_update_required),
    BOQZ_ERROR_WEBAPI_FORBIDDEN(                                        "02-05",    StartupAction.RETURN,   R.string.error_status_failed),
    BOQZ_ERROR_WEBAPI_PATH_NOT_FOUND(                                   "02-06",    StartupAction.RETURN,   R.string.error_status_failed),
    BOQZ_ERROR_WEBAPI_MAINTENANCE(                                      "02-07",    StartupAction.SHUTDOWN, R.string.error_maintenance),
    BOQZ_ERROR_WEBAPI_BUSY(                                             "02-08",    StartupAction.RETURN,   R.string.error_busy),
    /**
     * Numbering jumps from 02-08 to 02-21 here, and later to 02-41, 02-51 and 02-61. The codes are
     * plain strings, and nothing in this enum checks that they are contiguous or ordered.
     */
    BOQZ_ERROR_WEBAPI_STATUS_SESSION_ERROR(                             "02-21",    StartupAction.LOGIN,    R.string.error_unauthorized),
    BOQZ_ERROR_WEBAPI_STATUS_BAD_RESPONSE(                              "02-22",    StartupAction.RETURN,   R.string.error_status_failed),
    BOQZ_ERROR_WEBAPI_STATUS_NETWORK_ERROR(                             "02-23",    StartupAction.RETURN,   R.string.error_status_failed),
    BOQZ_ERROR_WEBAPI_REQUEST_TIMED_OUT(                                "02-24",    StartupAction.RETURN,   R.string.error_timed_out),
    BOQZ_ERROR_WEBAPI_STATUS_BAD_REQUEST(                               "02-25",    StartupAction.RETURN,   R.string.error_status_failed),
    BOQZ_ERROR_WEBAPI_STATUS_FORBIDDEN(                                 "02-26",    StartupAction.RETURN,   R.string.error_status_failed),
    BOQZ_ERROR_WEBAPI_STATUS_NOT_FOUND(                                 "02-27",    StartupAction.RETURN,   R.string.error_status_failed),
    BOQZ_ERROR_WEBAPI_STATUS_CONFLICT(                                  "02-28",    StartupAction.RETURN,   R.string.error_status_failed),
    BOQZ_ERROR_WEBAPI_STATUS_SERVER_ERROR(                              "02-29",    StartupAction.RETURN,   R.string.error_status_failed),
    BOQZ_ERROR_WEBAPI_STATUS_UNAVAILABLE(                               "02-30",    StartupAction.RETURN,   R.string.error_status_failed),
    BOQZ_ERROR_WEBAPI_NETWORK_ERROR(                                    "02-31",    StartupAction.RETURN,   R.string.error_status_failed),
    /**
     * From 02-41 onward, every Web API code requests THROUGH rather than RETURN. 02-41 and 02-42
     * also share one message resource.
     */
    BOQZ_ERROR_WEBAPI_OBJECT_NOT_FOUND(                                 "02-41",    StartupAction.THROUGH,  R.string.error_webapi_object_not_found),
    BOQZ_ERROR_WEBAPI_NOT_FOUND(                                        "02-42",    StartupAction.THROUGH,  R.string.error_webapi_object_not_found),
    BOQZ_ERROR_WEBAPI_FORBIDDEN_PLATFORM(                               "02-43",    StartupAction.THROUGH,  R.string.error_webapi_forbidden_platform),
    /**
     * Uses the video failure message instead of a Web API message, the same text as the FLAPI and
     * WatchAPI failure codes.
     */
    BOQZ_ERROR_WEBAPI_REGULATION_OF_NORMAL_MEMBER(                      "02-51",    StartupAction.THROUGH,  R.string.error_video_failed),                   // 一般会員の制限

    // Webapi（ニコ生系API）エラー
    BOQZ_ERROR_WEBAPI_LIVE_CLOSED(                                      "02-61",    StartupAction.THROUGH,  R.string.error_live_closed),                   // 放送終了
    /**
     * Reuses error_live_closed from 02-61, so an empty contents list and a closed broadcast read
     * the same to the user.
     */
    BOQZ_ERROR_WEBAPI_NO_CONTENTS_LIST(                                 "02-62",    StartupAction.THROUGH,  R.string.error_live_closed),                   // 現在放送しているコンテンツは存在しません
    BOQZ_ERROR_WEBAPI_ONLY_PAYPERVIEW(                                  "02-63",    StartupAction.THROUGH,  R.string.error_live_only_payperview),        // 有料番組です
    /**
     * A blocked user and a password-required programme (02-68) both fall back to the generic
     * error_live_unavailable text.
     */
    BOQZ_ERROR_WEBAPI_BANNED_USER(                                      "02-64",    StartupAction.THROUGH,  R.string.error_live_unavailable),              // ブロック中のユーザーです
    BOQZ_ERROR_WEBAPI_ONLY_CHANNEL_MEMBER(                              "02-65",    StartupAction.THROUGH,  R.string.error_live_only_channel_member),    // チャンネル会員限定番組です
    BOQZ_ERROR_WEBAPI_ONLY_COMMUNITY_MEMBER(                            "02-66",    StartupAction.THROUGH,  R.string.error_live_only_community_member),  // コミュニティ限定番組です
    BOQZ_ERROR_WEBAPI_ONLY_PREMIUM(                                     "02-67",    StartupAction.THROUGH,  R.string.error_live_only_premium),           // プレミアム会員限定番組です
    BOQZ_ERROR_WEBAPI_REQUIRED_PASSWORD(                                "02-68",    StartupAction.THROUGH,  R.string.error_live_unavailable),              // パスワードが必要な番組です
    /**
     * A missing stream is shown with error_live_not_support_command, a resource no other constant
     * here uses.
     */
    BOQZ_ERROR_WEBAPI_STREAM_NOT_FOUND(                                 "02-69",    StartupAction.THROUGH,  R.string.error_live_not_support_command),
    BOQZ_ERROR_WEBAPI_SOON_AVAILABLE(                                   "02-70",    StartupAction.THROUGH,  R.string.error_live_comingsoon),
    BOQZ_ERROR_WEBAPI_ONLY_SERIAL_AUTHENTICATION(                       "02-71",    StartupAction.THROUGH,  R.string.error_live_only_serial_authentication),
    /**
     * Last of the live API codes. 02-71 and 02-72 each have their own serial-authentication
     * message resource.
     */
    BOQZ_ERROR_WEBAPI_PAYPERVIEW_OR_SERIAL_AUTHENTICATION(              "02-72",    StartupAction.THROUGH,  R.string.error_live_payperview_or_serial_authentication),

    /**
     * Web API catch-all. It pairs THROUGH with the generic error_failed text, the same resource as
     * the MediaPlayer failure 12-01.
     */
    BOQZ_ERROR_WEBAPI_UNDEFINED(                                        "02-90",    StartupAction.THROUGH,  R.string.error_failed),

    // 動画(FileService)関連
    BOQZ_ERROR_VIDEO_FILE_SERVICE_UNAVAILABLE(                          "03-01",    StartupAction.THROUGH,  R.string.error_video_unavailable),
    /**
     * The undefined file-service case shares error_video_unavailable with 03-01, so the user sees
     * no difference between the two.
     */
    BOQZ_ERROR_VIDEO_FILE_SERVICE_UNDEFINED(                            "03-90",    StartupAction.THROUGH,  R.string.error_video_unavailable),

    // FLAPI関連
    BOQZ_ERROR_VIDEO_FLAPI_MISSING_ARGUMENT(                            "04-01",    StartupAction.THROUGH,  R.string.error_video_failed),
    /**
     * Access lock is the only FLAPI code that requests RETURN; 04-01, 04-03, 04-04 and 04-90 all
     * request THROUGH.
     */
    BOQZ_ERROR_VIDEO_FLAPI_ACCESS_LOCKED(                               "04-02",    StartupAction.RETURN,   R.string.error_access_lock),
    BOQZ_ERROR_VIDEO_FLAPI_VIDEO_UNAVAILABLE(                           "04-03",    StartupAction.THROUGH,  R.string.error_video_unavailable),
    BOQZ_ERROR_VIDEO_FLAPI_CKEY_INVALID(                                "04-04",    StartupAction.THROUGH,  R.string.error_video_failed),
    BOQZ_ERROR_VIDEO_FLAPI_UNDEFINED(                                   "04-90",    StartupAction.THROUGH,  R.string.error_video_failed),

    // WatchAPI
    BOQZ_ERROR_VIDEO_WATCH_INVALID_TOKEN(                               "05-01",    StartupAction.THROUGH,  R.string.error_video_failed),
    BOQZ_ERROR_VIDEO_WATCH_TOKEN_TIMEOUT(                               "05-02",    StartupAction.THROUGH,  R.string.error_video_failed),
    /**
     * The only WatchAPI code that requests LOGIN. It uses the same unauthorized message as the
     * other LOGIN rows.
     */
    BOQZ_ERROR_VIDEO_WATCH_NEED_LOGIN(                                  "05-03",    StartupAction.LOGIN,    R.string.error_unauthorized),
    BOQZ_ERROR_VIDEO_WATCH_VIDEO_ERROR(                                 "05-04",    StartupAction.THROUGH,  R.string.error_video_unavailable),
    BOQZ_ERROR_VIDEO_WATCH_NO_VIDEO(                                    "05-05",    StartupAction.THROUGH,  R.string.error_video_unavailable),
    /**
     * Busy requests RETURN and shares error_busy with the Web API code 02-08.
     */
    BOQZ_ERROR_VIDEO_WATCH_BUSY(                                        "05-06",    StartupAction.RETURN,  R.string.error_busy),
    /**
     * Maintenance and urgent (05-08) both request SHUTDOWN with error_maintenance, the same
     * pairing as 02-07, 16-01 and 16-27.
     */
    BOQZ_ERROR_VIDEO_WATCH_MAINTENANCE(                                 "05-07",    StartupAction.SHUTDOWN, R.string.error_maintenance),
    BOQZ_ERROR_VIDEO_WATCH_URGENT(                                      "05-08",    StartupAction.SHUTDOWN, R.string.error_maintenance),
    /**
     * Requests RETURN with error_access_lock, the same pairing as the FLAPI code 04-02.
     */
    BOQZ_ERROR_VIDEO_WATCH_ACCESS_LOCK(                                 "05-09",    StartupAction.RETURN,   R.string.error_access_lock),
    BOQZ_ERROR_VIDEO_WATCH_UNDEFINED(                                   "05-90",    StartupAction.THROUGH,  R.string.error_video_failed),

    // LivePlayerStatus
    BOQZ_ERROR_LIVE_PLAYER_STATUS_BLOCK_NEWCOMER(                       "06-01",    StartupAction.THROUGH,  R.string.error_live_busy),
    /**
     * Newcomer block (06-01), busy, full (06-08), timeshift full (06-20) and user live slot full
     * (06-28) all show error_live_busy.
     */
    BOQZ_ERROR_LIVE_PLAYER_STATUS_BUSY(                                 "06-02",    StartupAction.THROUGH,  R.string.error_live_busy),                          // 満員
    BOQZ_ERROR_LIVE_PLAYER_STATUS_CLOSED(                               "06-03",    StartupAction.THROUGH,  R.string.error_live_closed),                      // 番組終了
    BOQZ_ERROR_LIVE_PLAYER_STATUS_COMINGSOON(                           "06-04",    StartupAction.THROUGH,  R.string.error_live_comingsoon),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_DELETEDBYUSER(                        "06-05",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_DELETEDBYVISOR(                       "06-06",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_FOREIGN_ONLY(                         "06-07",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_FULL(                                 "06-08",    StartupAction.THROUGH,  R.string.error_live_busy),                    // 満員
    BOQZ_ERROR_LIVE_PLAYER_STATUS_INVALID_LV(                           "06-09",    StartupAction.THROUGH,  R.string.error_live_failed),
    /**
     * Reuses the pay-per-view message from 02-63 for the NOAUTH status.
     */
    BOQZ_ERROR_LIVE_PLAYER_STATUS_NOAUTH(                               "06-10",    StartupAction.THROUGH,  R.string.error_live_only_payperview),          // 有料番組
    BOQZ_ERROR_LIVE_PLAYER_STATUS_NOTFOUND(                             "06-11",    StartupAction.THROUGH,  R.string.error_live_failed),
    /**
     * The only LivePlayerStatus code that requests LOGIN. Every other code from 06-01 to 06-34,
     * and 06-90, requests THROUGH.
     */
    BOQZ_ERROR_LIVE_PLAYER_STATUS_NOTLOGIN(                             "06-12",    StartupAction.LOGIN,    R.string.error_unauthorized),        // 未ログイン
    BOQZ_ERROR_LIVE_PLAYER_STATUS_PREMIUM_ONLY(                         "06-13",    StartupAction.THROUGH,  R.string.error_live_only_premium),             // プレミアム会員限定番組
    /**
     * Many distinct statuses in 06-14 to 06-34 collapse onto error_live_unavailable, so the code
     * string is the only thing that separates them for the user.
     */
    BOQZ_ERROR_LIVE_PLAYER_STATUS_REQUIRER18ACCEPT(                     "06-14",    StartupAction.THROUGH,  R.string.error_live_unavailable),                     // 18才以上確認必要
    BOQZ_ERROR_LIVE_PLAYER_STATUS_REQUIRE_ACCEPT_PRINT_TIMESHIFT_TICKET("06-15",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_REQUIRE_CHANNEL_MEMBER(               "06-16",    StartupAction.THROUGH,  R.string.error_live_only_channel_member),           // チャンネル限定番組
    BOQZ_ERROR_LIVE_PLAYER_STATUS_REQUIRE_COMMUNITY_MEMBER(             "06-17",    StartupAction.THROUGH,  R.string.error_live_only_community_member),         // コミュニティ限定番組
    BOQZ_ERROR_LIVE_PLAYER_STATUS_REQUIRE_MEMBER(                       "06-18",    StartupAction.THROUGH,  R.string.error_live_only_member),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_SELECTED_COUNTRY_ONLY(                "06-19",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_TIMESHIFTFULL(                        "06-20",    StartupAction.THROUGH,  R.string.error_live_busy),               // タイムシフト予約数が満杯
    BOQZ_ERROR_LIVE_PLAYER_STATUS_TIMESHIFT_TICKET_EXHAUST(             "06-21",    StartupAction.THROUGH,  R.string.error_live_unavailable),                    // タイムシフトチケットの使い切り
    BOQZ_ERROR_LIVE_PLAYER_STATUS_TIMESHIFT_TICKET_EXPIRE(              "06-22",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_TSARCHIVE(                            "06-23",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_TSARCHIVE_EXPIRE(                     "06-24",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_UNKNOWN(                              "06-25",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_UNKNOWN_ERROR(                        "06-26",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_PLAYER_STATUS_INDECRYPTABLE(          "06-27",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_USERLIVESLOTFULL(                     "06-28",    StartupAction.THROUGH,  R.string.error_live_busy),
    /**
     * The timeshift-only membership cases (06-29 to 06-31) reuse the channel, community and member
     * messages of 06-16 to 06-18.
     */
    BOQZ_ERROR_LIVE_PLAYER_STATUS_TIMESHIFT_ONLY_CHANNEL_MEMBER(        "06-29",    StartupAction.THROUGH,  R.string.error_live_only_channel_member),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_TIMESHIFT_ONLY_COMMUNITY_MEMBER(      "06-30",    StartupAction.THROUGH,  R.string.error_live_only_community_member),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_TIMESHIFT_ONLY_MEMBER(                "06-31",    StartupAction.THROUGH,  R.string.error_live_only_member),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_VIOLATED(                             "06-32",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_WATCH_BLOCKING(                       "06-33",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PLAYER_STATUS_WATCH_SLOT_SEGMENT_LIMITED(           "06-34",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    /**
     * LivePlayerStatus catch-all. It uses error_live_failed, the same text as the invalid-LV
     * (06-09) and not-found (06-11) statuses.
     */
    BOQZ_ERROR_LIVE_PLAYER_STATUS_UNDEFINED(                            "06-90",    StartupAction.THROUGH,  R.string.error_live_failed),

    // PublicHeartbeat
    BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTLOGIN(                          "07-01",    StartupAction.LOGIN,    R.string.error_unauthorized),
    /**
     * Heartbeat failures about slots map to different messages. A non-existent slot shows the
     * closed text, while the missing slot, user live slot and timeshift slot cases (07-05 to
     * 07-07) show the busy text.
     */
    BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTFOUND_STREAM(                   "07-02",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTFOUND_THREAD(                   "07-03",    StartupAction.THROUGH,  R.string.error_live_failed),
    BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTEXIST_SLOT(                     "07-04",    StartupAction.THROUGH,  R.string.error_live_closed),
    BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTFOUND_SLOT(                     "07-05",    StartupAction.THROUGH,  R.string.error_live_busy),
    BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTFOUND_USERLIVESLOT(             "07-06",    StartupAction.THROUGH,  R.string.error_live_busy),
    BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTFOUND_TIMESHIFTSLOT(            "07-07",    StartupAction.THROUGH,  R.string.error_live_busy),
    BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_WATCH_BLOCKING(                    "07-08",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_UNKNOWN(                           "07-09",    StartupAction.THROUGH,  R.string.error_live_unavailable),
    /**
     * PublicHeartbeat catch-all. 07-01 is the only code in this group that requests LOGIN.
     */
    BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_UNDEFINED(                         "07-90",    StartupAction.THROUGH,  R.string.error_live_failed),

    // Heartbeat
    BOQZ_ERROR_LIVE_HEARTBEAT_FAILED(                                   "08-01",    StartupAction.THROUGH,  R.string.error_live_failed),
    BOQZ_ERROR_LIVE_HEARTBEAT_STATUS_OUT(                               "08-02",    StartupAction.THROUGH,  R.string.error_live_busy),
    /**
     * Conversion limit reuses the generic error_timed_out text rather than a live-specific
     * message.
     */
    BOQZ_ERROR_LIVE_HEARTBEAT_CONVERSION_LIMIT(                         "08-03",    StartupAction.THROUGH,  R.string.error_timed_out),        // タイムシフト変換の利用上限を超えています
    BOQZ_ERROR_LIVE_HEARTBEAT_UNDEFINED(                                "08-90",    StartupAction.THROUGH,  R.string.error_live_failed),

    // タイムシフトHeartbeat関連
    BOQZ_ERROR_TIMESHIFT_HEARTBEAT_LIVE_PLAY_FAILED(                    "09-01",    StartupAction.THROUGH,  R.string.error_timeshift_heartbeat_failed),
    /**
     * Every timeshift heartbeat code shows error_timeshift_heartbeat_failed, except transcoding
     * (09-03), which has its own message.
     */
    BOQZ_ERROR_TIMESHIFT_HEARTBEAT_PLAY_FAILED(                         "09-02",    StartupAction.THROUGH,  R.string.error_timeshift_heartbeat_failed),
    BOQZ_ERROR_TIMESHIFT_HEARTBEAT_TRANSCODING(                         "09-03",    StartupAction.THROUGH,  R.string.error_timeshift_heartbeat_transcoding),
    BOQZ_ERROR_TIMESHIFT_HEARTBEAT_UNAVAILABLE(                         "09-04",    StartupAction.THROUGH,  R.string.error_timeshift_heartbeat_failed),
    BOQZ_ERROR_TIMESHIFT_HEARTBEAT_UNDEFINED(                           "09-90",    StartupAction.THROUGH,  R.string.error_timeshift_heartbeat_failed),

    // タイムシフト変換関連
    BOQZ_ERROR_TIMESHIFT_TRANSCODE_PLAY_FAILED(                         "10-01",    StartupAction.THROUGH,  R.string.error_timeshift_heartbeat_failed),
    /**
     * The transcode group reuses the timeshift heartbeat failure text for both its specific and
     * undefined codes.
     */
    BOQZ_ERROR_TIMESHIFT_TRANSCODE_UNDEFINED(                           "10-90",    StartupAction.THROUGH,  R.string.error_timeshift_heartbeat_failed),

    // NicoPlayerLivePlay
    BOQZ_ERROR_NICO_PLAYER_LIVE_PLAY_FAILED(                            "11-01",    StartupAction.THROUGH,  R.string.error_live_failed),
    /**
     * The NicoPlayer group has only a play failure and a catch-all, and both show
     * error_live_failed.
     */
    BOQZ_ERROR_NICO_PLAYER_UNDEFINED(                                   "11-90",    StartupAction.THROUGH,  R.string.error_live_failed),

    // AndroidのMediaPlayer
    BOQZ_ERROR_MEDIA_PLAYER_FAILED(                                     "12-01",    StartupAction.THROUGH,  R.string.error_failed),

    // Androidのストレージや内部IO関連
    BOQZ_ERROR_STORAGE_IO_FAILED(                                       "13-01",    StartupAction.RETURN,   R.string.error_setting_io_failed),
    /**
     * 13-01 stands alone under the storage heading, and the runtime codes start at 14-01. Storage
     * I/O, SSL peer unverified (14-02) and network disconnected (14-10) request RETURN; the other
     * 14-xx codes request THROUGH.
     */
    BOQZ_ERROR_IO_RUNTIME_EXCEPTION(                                    "14-01",    StartupAction.THROUGH,  R.string.error_undefined),
    BOQZ_ERROR_IO_RUNTIME_SSL_PEER_UNVERIFIED(                          "14-02",    StartupAction.RETURN,   R.string.error_ssl),
    BOQZ_ERROR_JSON_RUNTIME_EXCEPTION(                                  "14-03",    StartupAction.THROUGH,  R.string.error_undefined),
    BOQZ_ERROR_XML_PARSE_RUNTIME_EXCEPTION(                             "14-04",    StartupAction.THROUGH,  R.string.error_undefined),
    BOQZ_ERROR_PARSE_RUNTIME_EXCEPTION(                                 "14-05",    StartupAction.THROUGH,  R.string.error_undefined),
    BOQZ_ERROR_CLIENT_PROTOCOL_EXCEPTION(                               "14-06",    StartupAction.THROUGH,  R.string.error_undefined),
    BOQZ_ERROR_UNSUPPORTED_ENCODING_EXCEPTION(                          "14-07",    StartupAction.THROUGH,  R.string.error_undefined),
    /**
     * Unknown host and loading timeout show error_status_failed rather than error_undefined. This
     * matches the network errors in the Web API group.
     */
    BOQZ_ERROR_UNKNOWN_HOST_EXCEPTION(                                  "14-08",    StartupAction.THROUGH,  R.string.error_status_failed),
    BOQZ_ERROR_LOADING_TIMEOUT(                                         "14-09",    StartupAction.THROUGH,  R.string.error_status_failed),
    BOQZ_ERROR_NETWORK_DISCONNECTED(                                    "14-10",    StartupAction.RETURN,   R.string.error_status_failed),
    /**
     * Catch-all for runtime exceptions. It shares error_undefined with the final fallback 99-90
     * but requests THROUGH instead of RESTART.
     */
    BOQZ_ERROR_UNDEFINED_RUNTIME_EXCEPTIOM(                             "14-90",    StartupAction.THROUGH,  R.string.error_undefined),

    // WebViewスクリプト関連
    BOQZ_ERROR_WEBVIEW_SCRIPT_INVOKE_FAILED(                                "15-01",    StartupAction.THROUGH,  R.string.error_status_failed),
    BOQZ_ERROR_WEBVIEW_SCRIPT_API_LIVE_BY_ID(                               "15-02",    StartupAction.THROUGH,  R.string.error_live_failed),
    BOQZ_ERROR_WEBVIEW_SCRIPT_API_VIDEO_BY_IDS(                             "15-03",    StartupAction.THROUGH,  R.string.error_video_failed),
    /**
     * The not-found cases (15-04, 15-05) use redirect messages, unlike the matching failure codes
     * 15-02 and 15-03, which use the live and video failure texts.
     */
    BOQZ_ERROR_WEBVIEW_SCRIPT_API_LIVE_BY_ID_NOT_FOUND(                     "15-04",    StartupAction.THROUGH,  R.string.error_live_redirect_to_live),       // 番組が見つからない場合
    BOQZ_ERROR_WEBVIEW_SCRIPT_API_VIDEO_BY_IDS_NOT_FOUND(                   "15-05",    StartupAction.THROUGH,  R.string.error_live_redirect_to_video),      // 動画が見つからない場合
    BOQZ_ERROR_WEBVIEW_SCRIPT_API_UNDEFINED(                                "15-90",    StartupAction.THROUGH,  R.string.error_status_failed),

    // Watch API (Thumb)
    BOQZ_ERROR_THUMB_WATCH_MAINTENANCE(                                     "16-01",    StartupAction.SHUTDOWN, R.string.error_maintenance),
    /**
     * Among the thumb-watch codes, only maintenance (16-01) and urgent (16-27) request SHUTDOWN;
     * every other 16-xx code requests THROUGH.
     */
    BOQZ_ERROR_THUMB_WATCH_OLD_FOREIGN_PLAYER(                              "16-02",    StartupAction.THROUGH,  R.string.error_video_forbidden_platform),
    BOQZ_ERROR_THUMB_WATCH_REFERER_BLACKE_LISTED(                           "16-03",    StartupAction.THROUGH,  R.string.error_video_forbidden_site),
    BOQZ_ERROR_THUMB_WATCH_INVAID_VIDEO_ID(                                 "16-04",    StartupAction.THROUGH,  R.string.error_video_not_found),
    BOQZ_ERROR_THUMB_WATCH_DELETED_MYMEMORY(                                "16-05",    StartupAction.THROUGH,  R.string.error_video_deleted_my_memory),
    BOQZ_ERROR_THUMB_WATCH_COMMUNITY_ONLY(                                  "16-06",    StartupAction.THROUGH,  R.string.error_video_community_only),
    BOQZ_ERROR_THUMB_WATCH_PURCHASE_REQUIRED(                               "16-07",    StartupAction.THROUGH,  R.string.error_video_perchase_required),
    BOQZ_ERROR_THUMB_WATCH_SEREAL_CHARGE_REQUIRED(                          "16-08",    StartupAction.THROUGH,  R.string.error_video_serial_charge_required),
    BOQZ_ERROR_THUMB_WATCH_COUNTRY_RESTRICTED(                              "16-09",    StartupAction.THROUGH,  R.string.error_video_forbidden_area),
    BOQZ_ERROR_THUMB_WATCH_MESSE_ONLY(                                      "16-10",    StartupAction.THROUGH,  R.string.error_video_forbidden_platform),
    BOQZ_ERROR_THUMB_WATCH_CLOSED_BY_USER(                                  "16-11",    StartupAction.THROUGH,  R.string.error_video_closed),
    BOQZ_ERROR_THUMB_WATCH_FORBIDDEN_BY_USER(                               "16-12",    StartupAction.THROUGH,  R.string.error_video_forbidden_platform),
    BOQZ_ERROR_THUMB_WATCH_FORBIDDEN(                                       "16-13",    StartupAction.THROUGH,  R.string.error_video_forbidden_platform),
    BOQZ_ERROR_THUMB_WATCH_EXCLUDED(                                        "16-14",    StartupAction.THROUGH,  R.string.error_video_forbidden_platform),
    BOQZ_ERROR_THUMB_WATCH_ADULT(                                           "16-15",    StartupAction.THROUGH,  R.string.error_video_forbidden_platform),
    /**
     * Uses the same error_access_lock text as 04-02 and 05-09, but requests THROUGH where those
     * two request RETURN.
     */
    BOQZ_ERROR_THUMB_WATCH_CONTINUE_ACCESSED(                               "16-16",    StartupAction.THROUGH,  R.string.error_access_lock),
    /**
     * Invalid play key, expired play key (16-18), not-allowed user (16-23) and cheated play count
     * (16-25) all share error_webapi_can_retry.
     */
    BOQZ_ERROR_THUMB_WATCH_INVALID_PLAY_KEY(                                "16-17",    StartupAction.THROUGH,  R.string.error_webapi_can_retry),
    BOQZ_ERROR_THUMB_WATCH_PLAY_KEY_EXPIRED(                                "16-18",    StartupAction.THROUGH,  R.string.error_webapi_can_retry),
    BOQZ_ERROR_THUMB_WATCH_CHANNEL_AUTH_REQUIRED(                           "16-19",    StartupAction.THROUGH,  R.string.error_video_forbidden_platform),
    BOQZ_ERROR_THUMB_WATCH_DOMAIN_LIMMITED_BY_CHANNEL(                     "16-20",    StartupAction.THROUGH,  R.string.error_video_forbidden_platform),
    BOQZ_ERROR_THUMB_WATCH_COUNTRY_RESTRICTED_BY_CHANNEL(                   "16-21",    StartupAction.THROUGH,  R.string.error_video_forbidden_area),
    BOQZ_ERROR_THUMB_WATCH_ANDROID_FORBIDDEN(                               "16-22",    StartupAction.THROUGH,  R.string.error_video_forbidden_platform),
    BOQZ_ERROR_THUMB_WATCH_NOTALLOWED_USER(                                 "16-23",    StartupAction.THROUGH,  R.string.error_webapi_can_retry),
    BOQZ_ERROR_THUMB_WATCH_PLAY_COUNT_LIMITED(                              "16-24",    StartupAction.THROUGH,  R.string.error_video_play_count_limited),
    BOQZ_ERROR_THUMB_WATCH_PLAY_COUNT_CHEATED(                              "16-25",    StartupAction.THROUGH,  R.string.error_webapi_can_retry),
    BOQZ_ERROR_THUMB_WATCH_PLAY_COUNT_SHARED_OBJECT(                        "16-26",    StartupAction.THROUGH,  R.string.error_video_forbidden_platform),
    BOQZ_ERROR_THUMB_WATCH_URGENT(                                          "16-27",    StartupAction.SHUTDOWN, R.string.error_maintenance),

    // その他・不明なエラー
    BOQZ_ERROR_THUMB_WATCH_UNKNOWN_FROM_SERVER(                             "16-99",    StartupAction.THROUGH,  R.string.error_video_forbidden_platform),
    /**
     * 16-99 is declared before 16-90, so values() and ordinal() follow declaration order rather
     * than code order. Both constants show the same forbidden-platform message.
     */
    BOQZ_ERROR_THUMB_WATCH_UNKOWN(                                          "16-90",    StartupAction.THROUGH,  R.string.error_video_forbidden_platform),

    // LivePlayer関連
    BOQZ_ERROR_LIVE_PLAYER_STREAM_IS_NULL(                              "17-01",    StartupAction.THROUGH,  R.string.error_live_failed),
    /**
     * The live player group has a null-stream case and a catch-all, and both show
     * error_live_failed.
     */
    BOQZ_ERROR_LIVE_PLAYER_UNKOWN(                                      "17-90",    StartupAction.THROUGH,  R.string.error_live_failed),

    // エラー値がない場合のフォールバック
    BOQZ_ERROR_UNDEFINED(                                                "99-90",    StartupAction.RESTART,  R.string.error_undefined);

    /**
     * Display code fixed at construction. It is not unique, because 01-02 appears twice, so it
     * cannot serve as a one-to-one key back to a constant.
     */
    private final String code;
    /**
     * Action handed back by getRecovery. RESTART appears only on BOQZ_ERROR_UNDEFINED, and
     * SHUTDOWN appears only on the update-required and maintenance-style rows.
     */
    private final StartupAction recovery;
    /**
     * String resource id stored instead of text. The text is resolved on each getMessage call, so
     * it follows the configuration of whichever Context is passed then.
     */
    private final int messageResId;

    /**
     * The only non-final field. Each enum constant is a single instance, so setting the detail on
     * a constant changes what getDetail returns for every reference to that constant until the
     * next call.
     */
    private String detail;

    /**
     * Enum constructors are implicitly private and run once per constant, in declaration order,
     * when the enum class is initialized.
     */
    ErrorCode(String code, StartupAction recovery, int messageResId) {
        this.code = code;
        this.recovery = recovery;
        this.messageResId = messageResId;
    }

    /**
     * Returns the stored code string unchanged. Because two constants share "01-02", equal codes
     * do not imply the same constant.
     */
    public String getCode() {
        return code;
    }

    /**
     * Needs a non-null Context. Resources.getString throws Resources.NotFoundException if
     * messageResId is missing from the app's resources.
     */
    public String getMessage(Context context) {
        return context.getResources().getString(messageResId);
    }

    /**
     * Overwrites any earlier detail on this constant, null included. No method here clears the
     * detail or reads it except getDetail.
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Returns the action fixed at construction. No method here changes it.
     */
    public StartupAction getRecovery() {
        return recovery;
    }

    /**
     * Returns null until setDetail has been called on this constant; after that it returns the
     * most recent value set through any reference.
     */
    public String getDetail() {
        return detail;
    }

}
