/*
 * Base for requests carried out through JavaScript. callJavaScript turns a control name and a JSON
 * value into a script call, hands it to the shared executor along with a fresh JsFutureTask, and
 * returns that task so the caller can wait for its result.
 */
package jp.solveren.android.app.api;

import java.util.concurrent.FutureTask;

import jp.solveren.android.boqz.text.FormatType;
import jp.solveren.android.boqz.text.TextFormatter;
import jp.solveren.android.boqz.ui.webview.javascript.JsException;

import org.apache.commons.lang.StringEscapeUtils;
import org.b.a.a.a_2;

public abstract class JsApiRequest extends ApiConnectionHolder {
    protected FutureTask callJavaScript(String control, String jsonValue, a_2 callback) {
        JsFutureTask futureTask = JsFutureTask.create(callback);
        String formatBase = StringEscapeUtils.escapeJava(jsonValue);
        // The JSON is Java-escaped so that quotes and backslashes survive inside the single-quoted
        // script argument.
        String script = TextFormatter.getInstance().formatWithArgs("%s(%s,'%s','%s')", "gnLib.util.cooperation.android.api.executeJavaScriptApi", FormatType.NUMBER, control, formatBase);
        executor.execute(futureTask, script);
        return futureTask;
    }

    protected boolean isUnauthorized(Exception throwable) {
        Throwable cause = throwable.getCause();
        // Only a cause that is a JsException with a type of exactly Unauthorized counts; the outer
        // exception's own type is not checked.
        return cause instanceof JsException && ((JsException) cause).getType().equals("Unauthorized");
    }
}
