/*
 * Pairs each kind of value with the printf specifier that TextFormatter.formatWithArgs inserts for
 * it.
 */
package jp.solveren.android.boqz.text;

/**
 * 文字列整形時に利用する書式を指定する
 */
public enum FormatType {
    NUMBER("%d"),
    STRING("%s");

    private String format;

    FormatType(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

}
