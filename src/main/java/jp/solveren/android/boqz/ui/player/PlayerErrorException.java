/*
 * Unchecked exception that carries two integers, an error code and an error detail, both fixed at
 * construction.
 */
package jp.solveren.android.boqz.ui.player;

public class PlayerErrorException extends RuntimeException {

    private final int errorCode;
    private final int errorDetail;

    public PlayerErrorException(int errorCode, int errorDetail) {
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }
}
