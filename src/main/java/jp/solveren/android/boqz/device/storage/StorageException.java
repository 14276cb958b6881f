package jp.solveren.android.boqz.device.storage;

/**
 * Failure to read or write the device storage; ErrorMapper reports it as a storage I/O error.
 */
public class StorageException extends RuntimeException {

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
