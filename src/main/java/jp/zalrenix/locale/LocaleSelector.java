/*
 * Callback with one getter per supported locale, chosen by NicoLocale.convert.
 */
package jp.zalrenix.locale;

public interface LocaleSelector {
    Object getJaJp();
    Object getEnUs();
    Object getZhTw();
}
