/*
 * Holds the single TextFormatter, which is created when getInstance first touches this class.
 */
package jp.solveren.android.boqz.text;

class TextFormatterHolder {

    public static final TextFormatter INSTANCE = new TextFormatter();
}
