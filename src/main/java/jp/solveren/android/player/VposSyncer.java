/*
 * Keeps a playback position in milliseconds as a base value plus the wall-clock time since that
 * base was set. getPosition adds a server offset on read; getElapsedVpos does not. syncByBaseTime
 * recomputes the offset and replaces the base when unsynced or at least 30 seconds off, while
 * syncByHlsVpos, once synced, ignores values more than 30 seconds away.
 */
package jp.solveren.android.player;

import jp.talrolor.client.lib.common.util.Logger;

class VposSyncer implements PositionProvider {
    private long baseVpos;
    private long syncedAtMillis;
    private long offsetMillis;
    final PlayerController2 owner;

    VposSyncer(PlayerController2 owner) {
        this.owner = owner;
        baseVpos = 0;
        syncedAtMillis = 0;
        offsetMillis = 0;
    }

    final void syncByHlsVpos(long vposMillis) {
        if (isSynced() && (Math.abs(vposMillis - offsetMillis - baseVpos)) > 30 * 1000) {
            Logger.warn(PlayerController2.TAG, "syncHlsVpos(): sync time ignored (diff: " + (vposMillis - offsetMillis - baseVpos));
        } else {
            // The offset is removed on store so getPosition can add it back: offset 2000 and an
            // HLS value of 52500 store 50500.
            baseVpos = vposMillis - offsetMillis;
            syncedAtMillis = System.currentTimeMillis();
            Logger.info(PlayerController2.TAG, "lastSyncedHlsVpos=" + baseVpos);
            Logger.verbose(PlayerController2.TAG, "syncHlsVpos(): Sync Now by HLS, vpos = " + (getPosition() / 10));
        }
    }

    final void syncByBaseTime(long sentAt, long baseTime, long receivedAt) {
        offsetMillis = baseTime - sentAt;
        // Example: receivedAt 100000 and baseTime 40000 give 100000 - 40000 - 15000 = 45000.
        long calcVpos = receivedAt - baseTime - (15 * 1000);
        if (!isSynced() || (Math.abs(calcVpos - baseVpos) >= 30 * 1000)) {
            baseVpos = calcVpos;
            syncedAtMillis = System.currentTimeMillis();

            Logger.info(PlayerController2.TAG, "lastSyncedHlsVpos=" + baseVpos);
            Logger.verbose(PlayerController2.TAG, "setBaseTime(): Sync Now by BaseTime, vpos = " + (getPosition() / 10));
        }
    }

    @Override
    public int getPosition() {
        // A base of exactly 0 also returns 0, even when isSynced is true.
        if (baseVpos == 0 || syncedAtMillis == 0) {
            return 0;
        }
        long elapsedMillis = System.currentTimeMillis() - syncedAtMillis;
        return (int) (baseVpos + elapsedMillis + offsetMillis);
    }

    public boolean isSynced() {
        return syncedAtMillis != 0;
    }

    public int getElapsedVpos() {
        if (baseVpos == 0 || syncedAtMillis == 0) {
            return 0;
        }
        long elapsedMillis = System.currentTimeMillis() - syncedAtMillis;
        return (int) (baseVpos + elapsedMillis);
    }
}
