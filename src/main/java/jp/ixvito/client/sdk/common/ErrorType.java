/*
 * Enumerates the error categories the SDK reports and fixes, per constant, an OverridePolicy and a
 * retryable flag passed to the constructor. Both fields are set once, so the pairing is decided
 * solely by the declaration. VideoWatchException picks one of these by mapping a watch-page
 * ServerErrorCode, with SERVER_ERROR as its fallback. Policy and retry flag vary independently:
 * SERVER_MAINTENANCE is NO_OVERRIDABLE yet retryable, while CONFLICT is OVERRIDABLE yet not
 * retryable.
 */
package jp.ixvito.client.sdk.common;

public enum ErrorType {

    /**
     * Deprecated constants are still declared, so they keep their place in values() and leave the
     * ordinal() of later constants unchanged; removing or reordering one renumbers every constant
     * after it.
     */
    @Deprecated
    CLIENT_MEDIA_PLAYER_ERROR(OverridePolicy.OVERRIDABLE, true),

    /**
     * OVERRIDABLE and retryable, the pairing also used by SERVER_ERROR and by every VIDEO_
     * constant.
     */
    CLIENT_API_ERROR(OverridePolicy.OVERRIDABLE, true),

    @Deprecated
    CLIENT_SYSTEM_ERROR(OverridePolicy.OVERRIDABLE, true),

    /* ログインエラー */
    @Deprecated
    LOGIN_ERROR(OverridePolicy.LOGIN, false),

    /**
     * The account-state constants from here through LOGIN_COOKIE_NOT_EXIST are all NO_OVERRIDABLE
     * and not retryable.
     */
    @Deprecated
    LOGIN_ACCOUNT_LOCK(OverridePolicy.NO_OVERRIDABLE, false),

    @SuppressWarnings("unused")
    LOGIN_ACCOUNT_SUSPENDED(OverridePolicy.NO_OVERRIDABLE, false),

    LOGIN_REGISTRATION_NOT_COMPLETED(OverridePolicy.NO_OVERRIDABLE, false),

    @SuppressWarnings("unused")
    LOGIN_RESTRICTED(OverridePolicy.NO_OVERRIDABLE, false),

    @Deprecated
    LOGIN_ACCOUNT_INACTIVE(OverridePolicy.NO_OVERRIDABLE, false),

    /**
     * 明示的にログアウトされた状態ではない。
     * - 一度もログインされたことがない状態
     * - ログアウトをするとCookieは削除される
     */
    @Deprecated
    LOGIN_COOKIE_NOT_EXIST(OverridePolicy.NO_OVERRIDABLE, false),

    /* サーバー側の何らかの理由で接続ができなかった場合に発生する */
    NETWORK_ERROR(OverridePolicy.OVERRIDABLE, true),

    /* 時間内に動画の取得に失敗した場合等に発生する*/
    REQUEST_TIMEDOUT(OverridePolicy.OVERRIDABLE, true),

    /** サーバー内のエラー */
    SERVER_ERROR(OverridePolicy.OVERRIDABLE, true),

    /**
     * サーバーのサービスが認証を要求している( need_login )
     */
    SERVER_NO_LOGIN(OverridePolicy.LOGIN, false),

    /**
     * サーバーからの権限がない
     */
    SERVER_NO_AUTH(OverridePolicy.OVERRIDABLE, true),

    @Deprecated
    SERVER_USER_BLOCK(OverridePolicy.OVERRIDABLE, true),

    /**
     *  ブロック
     */
    BLOCKUSER(OverridePolicy.OVERRIDABLE, true),

    /**
     *  ブロック
     */
    BLOCKEDUSER(OverridePolicy.OVERRIDABLE, true),

    /**
     * Keeps the OVERRIDABLE, retryable pairing of SERVER_ERROR, which VideoWatchException uses for
     * the UNCLASSIFIED and NONE statuses it does not list.
     */
    SERVER_ALREADY_EXIST(OverridePolicy.OVERRIDABLE, true),

    /**
     * VideoWatchException maps the NO_VIDEO status here.
     */
    SERVER_DATA_NOT_FOUND(OverridePolicy.OVERRIDABLE, true),

    /* API側での制限結果 */
    SERVER_LIMIT_OVER(OverridePolicy.OVERRIDABLE, true),

    /* サーバー側の何らかの理由で取得できなかった場合にこのエラーが発生する */
    SERVER_INFO_GET_ERROR(OverridePolicy.OVERRIDABLE, true),

    /**
     * VideoWatchException maps BUSY here; unlike the neighbouring server categories it is
     * NO_OVERRIDABLE and not retryable, as is SERVER_ACCESS_LOCK, the target of ACCESS_LOCK.
     */
    SERVER_BUSY(OverridePolicy.NO_OVERRIDABLE, false),

    SERVER_ACCESS_LOCK(OverridePolicy.NO_OVERRIDABLE, false),

    /**
     * Both the MAINTENANCE and URGENT statuses map here; NO_OVERRIDABLE but, unlike SERVER_BUSY,
     * retryable.
     */
    SERVER_MAINTENANCE(OverridePolicy.NO_OVERRIDABLE, true),

    /**
     * VIDEO_ constants stay OVERRIDABLE and retryable; VideoWatchException maps INVALID_TOKEN and
     * TOKEN_TIMEOUT to VIDEO_PLAY_FAILED, and both VIDEO_ERROR and SMARTPHONE_FORBIDDEN to
     * VIDEO_FORBIDDEN.
     */
    VIDEO_UNAVAILABLE(OverridePolicy.OVERRIDABLE, true),

    /* ログインしていない、または視聴権がない状態でクライアントが視聴動画の取得を実行した場合に発生する */
    VIDEO_NO_SESSION(OverridePolicy.OVERRIDABLE, true),

    /* Play開始に失敗 */
    VIDEO_PLAY_FAILED(OverridePolicy.OVERRIDABLE, true),

    /* 地域制限等で、再生権限がない場合 */
    VIDEO_FORBIDDEN(OverridePolicy.OVERRIDABLE, true),

    /* 端末に対して制限された場合 */
    VIDEO_FORBIDDEN_PLATFORM(OverridePolicy.OVERRIDABLE, true),

    /** 端末に対して制限された場合 */
    FORBIDDEN_PLATFORM(OverridePolicy.OVERRIDABLE, true),

    /* （生放送）端末に対して制限された場合 */
    @SuppressWarnings("unused")
    @Deprecated
    LIVE_FORBIDDEN_PLATFORM(OverridePolicy.OVERRIDABLE, true),

    LIVE_BUSY(OverridePolicy.OVERRIDABLE, true),

    LIVE_PLAY_FAILED(OverridePolicy.OVERRIDABLE, true),

    /* 配信開始前 */
    LIVE_OFF_AIR(OverridePolicy.OVERRIDABLE, true),

    /* 配信終了後 */
    @Deprecated
    LIVE_END(OverridePolicy.OVERRIDABLE, true),

    LIVE_PREMIUM_ONLY(OverridePolicy.OVERRIDABLE, true),

    LIVE_MEMBER_ONLY(OverridePolicy.OVERRIDABLE, true),

    /** 配信不能エラー : 削除、除外など */
    LIVE_UNAVAILABLE(OverridePolicy.OVERRIDABLE, true),

    LIVE_NOT_FOUND(OverridePolicy.OVERRIDABLE, true),

    /** 放送不明エラー : 枠取り済みだが準備中など */
    LIVE_SOON_AVAILABLE(OverridePolicy.OVERRIDABLE, true),

    /** 既に登録されていた */
    @Deprecated
    MYLIST_ALREADY_ADDED(OverridePolicy.OVERRIDABLE, true),

    @SuppressWarnings("unused")
    @Deprecated
    MYLIST_ALREADY_EXISTS(OverridePolicy.OVERRIDABLE, true),

    /**
     * Shares the NO_OVERRIDABLE plus retryable pairing of SERVER_MAINTENANCE.
     */
    NEED_UPDATE(OverridePolicy.NO_OVERRIDABLE, true),

    LIVE_NEED_CHARGE(OverridePolicy.OVERRIDABLE, true),

    @Deprecated
    LIVE_PAYPERVIEW_BANNED_USER(OverridePolicy.OVERRIDABLE, true),

    /**
     * 公開期間前
     */
    @Deprecated
    LIVE_COMINGSOON(OverridePolicy.OVERRIDABLE, true),

    LIVE_BUSY_BY_REJECT(OverridePolicy.OVERRIDABLE, true),

    @Deprecated
    LIVE_BUSY_BY_CONVERSION_LIMIT(OverridePolicy.OVERRIDABLE, true),

    LIVE_PREMIUM_ONLY_AND_COMMUNITY_MEMBER_ONLY(OverridePolicy.OVERRIDABLE, true),

    /** タイムシフトが無効 */
    TIMESHIFT_DISABLED(OverridePolicy.OVERRIDABLE, true),

    /* タイムシフト未配信 */
    TIMESHIFT_NOT_AVAILABLE(OverridePolicy.OVERRIDABLE, true),

    /* すでにタイムシフトを登録済み */
    TIMESHIFT_TICKET_ALREADY_OWNED(OverridePolicy.OVERRIDABLE, true),

    /* タイムシフトが使用済み */
    TIMESHIFT_TICKET_ALREADY_USED(OverridePolicy.OVERRIDABLE, true),

    /* タイムシフトが期限切れ */
    TIMESHIFT_TICKET_EXPIRED(OverridePolicy.OVERRIDABLE, true),

    TIMESHIFT_TICKET_MAXERROR_OVERWRITEABLE(OverridePolicy.OVERRIDABLE, true),

    /* 再購入の必要あり */
    TIMESHIFT_NEED_REPURCHASE(OverridePolicy.OVERRIDABLE, true),

    /* タイムシフト不要 */
    TIMESHIFT_TICKET_NOT_NECESSARY(OverridePolicy.OVERRIDABLE, true),

    TIMESHIFT_TICKET_MAXERROR_AND_COMMUNITY_MEMBER_ONLY(OverridePolicy.OVERRIDABLE, true),

    @Deprecated
    REGULATION_OF_NORMAL_MEMBER(OverridePolicy.OVERRIDABLE, true),

    @Deprecated
    NOT_PLAYABLE(OverridePolicy.OVERRIDABLE, true),

    /*********************************************************/
    /*   コミュ関連のエラーコード                            */
    /*********************************************************/
    /* 既にコミュニティに所属している */
    ALREADY_MEMBER(OverridePolicy.OVERRIDABLE, true),

    /* 既にコミュニティへの申し込みをしている */
    ALREADY_ENTRY(OverridePolicy.OVERRIDABLE, true),

    /* コミュニティが定員に達してる場合 */
    COM_ENTRY_LIMIT(OverridePolicy.OVERRIDABLE, true),

    /* リクエスト数上限 */
    COM_REQUEST_LIMIT(OverridePolicy.OVERRIDABLE, true),

    /* コミュIDが存在しない場合 */
    INVALID_COMMUNITY_ID(OverridePolicy.OVERRIDABLE, true),

    /* 退会済ユーザの場合 */
    ERASURE_MEMBER(OverridePolicy.OVERRIDABLE, true),

    /* コミュメンバー定員到達 */
    MEMBER_COUNT_LIMIT(OverridePolicy.OVERRIDABLE, true),

    /**
     * These deprecated NOT_PLAYABLE_ constants remain OVERRIDABLE and retryable, like the live and
     * timeshift categories around them.
     */
    @Deprecated
    NOT_PLAYABLE_VIDEO(OverridePolicy.OVERRIDABLE, true),

    @Deprecated
    NOT_PLAYABLE_LIVE(OverridePolicy.OVERRIDABLE, true),

    @Deprecated
    NOT_PLAYABLE_TIMESHIFT(OverridePolicy.OVERRIDABLE, true),

    /* タイムシフトのトランスコード中のため現在視聴できない */
    TIMESHIFT_TRANSCODING(OverridePolicy.OVERRIDABLE, true),

    /* タイムシフトが何らかの理由で視聴できない状態 */
    @Deprecated
    TIMESHIFT_UNAVAILABLE(OverridePolicy.OVERRIDABLE, true),

    TIMESHIFT_PLAY_FAILED(OverridePolicy.OVERRIDABLE, true),

    @SuppressWarnings("unused")
    @Deprecated
    TIMESHIFT_LIVE_DELETED(OverridePolicy.OVERRIDABLE, true),

    /* ストリーム接続時エラー */
    @Deprecated
    LIVE_STREAM_CHANGED(OverridePolicy.NO_OVERRIDABLE, false),

    /**
     * From CONFLICT to the end, every constant is OVERRIDABLE and not retryable, except
     * ALREADY_BOOKMARKED, which is retryable.
     */
    CONFLICT(OverridePolicy.OVERRIDABLE, false),

    PUSH_REGISTRATION_NOT_FOUND(OverridePolicy.OVERRIDABLE, false),

    /* 既に登録済み */
    ALREADY_BOOKMARKED(OverridePolicy.OVERRIDABLE, true),

    /*********************************************************/
    /* 以下はシリアル認証関連のエラーコード                  */
    /*********************************************************/
    LIVE_SERIAL_AUTH_NOT_NECESSARY(OverridePolicy.OVERRIDABLE, false),

    LIVE_SERIAL_INVALID(OverridePolicy.OVERRIDABLE, false),

    LIVE_NEED_SERIAL_AUTH(OverridePolicy.OVERRIDABLE, false),

    LIVE_NEED_RE_SERIAL_AUTH(OverridePolicy.OVERRIDABLE, false),

    LIVE_NEED_PURCHASE_OR_SERIAL_AUTH(OverridePolicy.OVERRIDABLE, false),

    LIVE_NEED_REPURCHASE_OR_RE_SERIAL_AUTH(OverridePolicy.OVERRIDABLE, false),

    /* コミュタイムシフト再生用 */
    COMMUNITY_TIMESHIFT_NOT_PLAYABLE(OverridePolicy.OVERRIDABLE, false),

    COMMUNITY_TIMESHIFT_BUSY(OverridePolicy.OVERRIDABLE, false),

    MAX_NG_WORD(OverridePolicy.OVERRIDABLE, false),

    SYSTEMERROR(OverridePolicy.OVERRIDABLE, false),

    PENALTY_USER(OverridePolicy.OVERRIDABLE, false),

    USER_MAX_SLOT(OverridePolicy.OVERRIDABLE, false),

    COMMUNITY_MAX_SLOT(OverridePolicy.OVERRIDABLE, false),

    MAX_STREAM(OverridePolicy.OVERRIDABLE, false),

    /* 枠上限に達していた場合  */
    MAX_SLOT(OverridePolicy.OVERRIDABLE, false),

    /* ブレイク終了後一定時間以上経過し再入場出来ない場合 */
    BREAKUP_TIME_EXPIRATION(OverridePolicy.OVERRIDABLE, false),

    /**
     * トランスコードワーカーに空きがない場合
     */
    MAX_TRANSCODING_WORKER(OverridePolicy.OVERRIDABLE, false),

    PERMISSION_DENIED(OverridePolicy.OVERRIDABLE, false),

    TRANSCODING_WORKER_STOPPED(OverridePolicy.OVERRIDABLE, false),

    FAVORITE_LIMIT(OverridePolicy.OVERRIDABLE, false),

    CREATION_LIMIT(OverridePolicy.OVERRIDABLE, false),

    NOT_RESUMABLE_PLATFORM(OverridePolicy.OVERRIDABLE, false),

    PENALTY_COMMUNITY(OverridePolicy.OVERRIDABLE, false),

    PARAMERROR(OverridePolicy.OVERRIDABLE, false),

    INVALID_PARAMS(OverridePolicy.OVERRIDABLE, false),

    /**
     * The semicolon ends the constant list; new constants go before it, and the fields and
     * constructor below apply to all of them.
     */
    PATH_NOT_FOUND(OverridePolicy.OVERRIDABLE, false);

    /**
     * Fixed per constant; LOGIN appears only on LOGIN_ERROR and SERVER_NO_LOGIN.
     */
    private final OverridePolicy overridePolicy;

    /**
     * False for every LOGIN and NO_OVERRIDABLE constant except SERVER_MAINTENANCE and NEED_UPDATE.
     */
    private final boolean retryable;

    /**
     * Stores both arguments without checks; this is the enum's only state, fixed when the class
     * initialises.
     */
    ErrorType(final OverridePolicy overridePolicy, final boolean retryable) {
        this.overridePolicy = overridePolicy;
        this.retryable = retryable;
    }

}
