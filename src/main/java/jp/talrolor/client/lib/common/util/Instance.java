package jp.talrolor.client.lib.common.util;

import java.util.Locale;

/**
 * Shared formatter of playback positions.
 */
public class Instance {

    Instance() {
    }

    public static Instance getInstance() {
        return ConstantHolder.instance;
    }

    /**
     * Formats a position in ms as HH:MM:SS.mmm.
     */
    public String formatPlayhead(int ms) {
        return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }
}
