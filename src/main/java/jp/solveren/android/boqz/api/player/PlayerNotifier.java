/*
 * Sends commands to the player's JavaScript side by building a call to a
 * gnLib.util.cooperation.android.notify function and running it through the inherited executor.
 * Each public method picks a command template and, where needed, arguments, then hands them to
 * notifyPlayer, which returns a deferred the caller can watch. String arguments are escaped with
 * StringEscapeUtils.escapeJava before they are placed between single quotes in the script.
 */
package jp.solveren.android.boqz.api.player;

import java.util.ArrayList;

import jp.solveren.android.app.api.ApiConnectionHolder;
import jp.solveren.android.app.api.JsFutureTask;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.text.FormatType;
import jp.solveren.android.boqz.text.TextFormatter;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * プレイヤーへの通知処理実装。
 */
public class PlayerNotifier extends ApiConnectionHolder implements PlayerCommandApi {

    /** ログタグ。 */
    private static final String TAG = PlayerNotifier.class.getSimpleName();

    /**
     * 通知を行う。
     *
     * @param command 通知するコマンドの書式。
     * @param args 書式に埋め込む引数。
     */
    private ClearablePromise notifyPlayer(String command, Object... args) {

        // The same deferred is given to the task and returned, so whatever the task does to it is
        // what the caller's promise sees.
        BoqzDeferredObject deffered = new BoqzDeferredObject();
        JsFutureTask task = JsFutureTask.create(deffered);

        // FormatType.NUMBER is always the first item, lining up with the %s that opens every
        // command template; the caller's args follow in order for the later slots.
        ArrayList items = new ArrayList();
        items.add(FormatType.NUMBER);

        for (Object arg : args) {
            items.add(arg);
        }

        // The command is passed as an argument of String.format, not as its format string, so its
        // own %s and %d stay intact for TextFormatter. For keyDown2(13) the template becomes
        // gnLib.util.cooperation.android.notify.keyDown(%s, %d) with items NUMBER and 13.
        String script =
                TextFormatter.getInstance().formatWithArgs(
                        String.format("gnLib.util.cooperation.android.notify.%s", command),
                        items.toArray());
        executor.execute(task, script);

        return deffered;
    }

    @Override
    public ClearablePromise returnFromPlayer2() {

        // Commands without arguments still carry the leading %s, matched only by the NUMBER item.
        return notifyPlayer("returnFromPlayer(%s)");
    }

    @Override
    public ClearablePromise keyDown2(int code) {

        return notifyPlayer("keyDown(%s, %d)", code);
    }

    @Override
    public ClearablePromise sendMailRegister2(String mailAddress) {

        // The address passes through StringEscapeUtils.escapeJava before it is placed inside single
        // quotes in the script.
        return notifyPlayer("sendMailRegister(%s, '%s')", StringEscapeUtils.escapeJava(mailAddress));
    }

    @Override
    public ClearablePromise search2(String tagValue, String searchType) {

        // Both strings pass through StringEscapeUtils.escapeJava and fill the two quoted slots after
        // the NUMBER item, in the order tagValue then searchType.
        return notifyPlayer("search(%s, '%s', '%s')", StringEscapeUtils.escapeJava(tagValue), StringEscapeUtils.escapeJava(searchType));
    }

    @Override
    public ClearablePromise reload2() {

        return notifyPlayer("reload(%s)");
    }

    @Override
    public ClearablePromise keyUp2(int code) {

        return notifyPlayer("keyUp(%s, %d)", code);
    }

    @Override
    public ClearablePromise loggedIn2() {

        return notifyPlayer("loggedIn(%s)");
    }

    @Override
    public ClearablePromise returnFromLoginFormToRegisterDialog2() {

        return notifyPlayer("returnFromLoginFormToRegisterDialog(%s)");
    }

    @Override
    public ClearablePromise returnFromLoginForm2() {

        return notifyPlayer("returnFromLoginForm(%s)");
    }

    @Override
    public ClearablePromise remindPass2() {

        return notifyPlayer("remindPass(%s)");
    }

    @Override
    public ClearablePromise accountLockRelease2() {

        return notifyPlayer("accountLockRelease(%s)");
    }

    @Override
    public ClearablePromise returnFromSearchForm2() {

        return notifyPlayer("returnFromSearchForm(%s)");
    }

    @Override
    public ClearablePromise keyUpBack2() {

        return notifyPlayer("keyUpBack(%s)");
    }

    @Override
    public ClearablePromise calledExitDialog2() {

        return notifyPlayer("calledExitDialog(%s)");
    }
}
