/*
 * Checked exception carrying a PlayerErrorCode beside its message, read back through getErrorCode.
 */
package jp.solveren.android.player;

public class PlayerException extends Exception {
    private final PlayerErrorCode errorCode;

    public PlayerException(PlayerErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public PlayerErrorCode getErrorCode() {
        return errorCode;
    }
}
