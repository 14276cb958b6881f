/*
 * Immutable, serializable count of seconds between ad rotations, built only through of, which
 * accepts any int.
 */
package jp.a.a.a.login.advert;

import java.io.Serializable;

/**
 * 広告のローテーション間隔(秒)。
 */
public final class AdInterval implements Serializable {
    private final int seconds;

    private AdInterval(int seconds) {
        this.seconds = seconds;
    }

    public static AdInterval of(int seconds) {
        return new AdInterval(seconds);
    }
}
