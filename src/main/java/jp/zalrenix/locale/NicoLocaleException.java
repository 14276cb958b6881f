/*
 * Unchecked exception thrown when a NicoLocale has no convert case.
 */
package jp.zalrenix.locale;

public class NicoLocaleException extends RuntimeException {
    public NicoLocaleException(String detailMessage) {
        super(detailMessage);
    }
}
