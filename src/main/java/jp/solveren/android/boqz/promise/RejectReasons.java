/*
 * Unwraps the reason from a OneReject into an Exception for callers.
 */
package jp.solveren.android.boqz.promise;

import org.jdeferred.multiple.OneReject;

public class RejectReasons {
    /**
     * Nested OneRejects are followed recursively. For example, a reject wrapping a reject wrapping
     * an IOException yields the IOException. A null reason or a non-Exception reason yields a new
     * RuntimeException instead.
     */
    public static Exception extractException(OneReject reject) {
        Object cause = reject.getReject();
        if (cause instanceof Exception) {
            return (Exception) cause;
        } else {
            if (cause instanceof OneReject) {
                return extractException((OneReject) cause);
            } else {
                return new RuntimeException("unknown reject");
            }
        }
    }
}
