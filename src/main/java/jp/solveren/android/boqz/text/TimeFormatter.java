/*
 * One shared instance formats second counts with String.format, so digits follow the default
 * locale.
 */
package jp.solveren.android.boqz.text;

// 秒数を再生時刻の表記に整形するユーティリティクラス
public class TimeFormatter {

    private static final TimeFormatter INSTANCE = new TimeFormatter();

    private TimeFormatter() {
    }

    public static TimeFormatter getInstance() {
        return INSTANCE;
    }

    // 時分秒を表示する（例: 3725 → "1:02:05"）
    public String formatWithHours(int seconds) {
        // Hours are not wrapped, so 90000 gives "25:00:00".
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    // 分秒を表示する（例: 125 → "2:05"）
    public String formatWithoutHours(int seconds) {
        // Minutes are not wrapped at 60, so 3725 gives "62:05".
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
