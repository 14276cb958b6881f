/*
 * Supported locales, each with a lowercase language-region code. convert calls the matching
 * LocaleSelector getter, so callers can map a locale without writing their own switch.
 */
package jp.zalrenix.locale;

import com.google.common.base.Preconditions;

public enum NicoLocale {
    JA_JP("ja-jp"),
    EN_US("en-us"),
    ZH_TW("zh-tw");

    private final String code;

    NicoLocale(final String code) {
        this.code = code;
    }

    public Object convert(LocaleSelector selector) {
        // A null selector throws NullPointerException before any getter is called.
        Preconditions.checkNotNull(selector);

        switch (this) {
            case JA_JP: {
                return selector.getJaJp();
            }
            case EN_US: {
                return selector.getEnUs();
            }
            case ZH_TW: {
                return selector.getZhTw();
            }
            default: {
                // Reached only if a constant is added without a matching case.
                throw new NicoLocaleException("failed to convert NicoLocale: " +
                        toString());
            }
        }
    }

    public String getCode() {
        return code;
    }
}
