package jp.solveren.android.boqz.error;

/**
 * An error of the app itself, such as an unexpected item handed to a player.
 */
public class BoqzException extends RuntimeException {

    public BoqzException(String message) {
        super(message);
    }
}
