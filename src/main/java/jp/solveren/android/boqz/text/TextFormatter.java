/*
 * A singleton text utility for durations, locale-formatted numbers, removing line breaks and
 * collapsing whitespace, simple HTML stripping, escaping for JS strings, and printf-style
 * formatting with escaped arguments. getInstance returns the holder's single instance, and the
 * package-private constructor keeps code outside the package from making more. The only state is
 * the system line separator, which is read once when the class loads.
 */
package jp.solveren.android.boqz.text;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

// テキストを整形するユーティリティクラス
public class TextFormatter {

    private static final String lineSeparator =
            System.getProperty("line.separator");

    // 外部から利用できない
    TextFormatter() {

    }

    private String formatTime(String format, int seconds) {
        // Clamps the input to 59999 seconds so that minutes never exceed 999 and fit the
        // three-digit pattern; 60000 becomes 999:59. Negative input is not clamped.
        final int secondsMax = (60 * 1000 - 1);
        if (seconds > secondsMax) {
            seconds = secondsMax;
        }
        int minutes = seconds / 60;
        int _seconds = seconds % 60;

        return String.format(format, minutes, _seconds);
    }

    public static TextFormatter getInstance() {
        return TextFormatterHolder.INSTANCE;
    }

    // 分秒を表示する
    public String formatDuration(int seconds) {
        return formatTime("%d:%02d", seconds);
    }

    // 分秒を表示する（分は3桁）
    public String formatLongDuration(int seconds) {
        return formatTime("%03d:%02d", seconds);
    }

    // 現在の言語設定に基づいて数字を整形して返す
    public String formatNumber(long num) {
        return NumberFormat.getInstance().format(num);
    }

    public String removeLineBreaks(String str) {
        return str.replace(lineSeparator, "");
    }

    public String collapseWhitespace(String str) {
        String collapseTargets = str.replace(lineSeparator, "");
        // The pattern is compiled on every call. Runs of two or more whitespace characters become
        // a single space, while a lone tab or a lone newline that is not the system separator
        // stays as it is.
        Pattern pattern = Pattern.compile("\\s\\s+");

        return pattern.matcher(collapseTargets).replaceAll(" ");
    }

    // HTMLをテキストに置き換える
    public String htmlToText(String html) {
        // br tags and closing p tags become newlines before the other tags are removed
        // non-greedily. HTML entities are left as they are.
        return html.replaceAll("(?i)<br\\s?\\/?>", "\n")
                .replaceAll("(?i)<\\/p\\s?>", "\n")
                .replaceAll("<.+?>", "");
    }

    // script, styleタグを取り除く
    public String removeScriptAndStyle(String html) {
        return html.replaceAll("(?i)<\\s?(script|style).*?>.*?</\\s?(script|style).*?>", "");
    }

    // 先頭に続く0をグレーで表示する
    public String highlightLeadingZeros(String time) {
        // The double-zero case is tested first so that "00:05" greys both digits, while "05:00"
        // greys only one.
        if (time.startsWith("00")) {
            return "<font color=#777777>00</font>" + time.substring(2);
        } else if (time.startsWith("0")) {
            return "<font color=#777777>0</font>" + time.substring(1);
        }
        return time;
    }

    public String escapeForJs(String str) {
        // Backslashes are doubled before quotes are escaped. In the reverse order, the backslash
        // added in front of each quote would be doubled again.
        return str.replace("\r", "")
                .replace("\n", "")
                .replace("\\", "\\\\")
                .replace("\"", "\\\"");
    }

    // 書式文字列を整形して返す
    // 各々の書式設定を指定できる
    public String formatWithArgs(String template, Object... args) {
        List<Object> formattedArgs = new ArrayList<Object>();
        for (Object arg : args) {
            // String.format inserts arguments as they are, so the markers survive in the output.
            // NUMBER in "n=%s" gives "n=%d", and the string "50%" gives "50%%", with ' turned into
            // \'. Other objects are formatted normally.
            if (arg instanceof FormatType) {
                formattedArgs.add(((FormatType)arg).getFormat());
            } else if (arg instanceof String) {
                formattedArgs.add(
                        String.valueOf(arg).replace("'", "\\'").replace("%", "%%"));
            } else {
                formattedArgs.add(arg);
            }
        }
        return String.format(template, formattedArgs.toArray());
    }
}
