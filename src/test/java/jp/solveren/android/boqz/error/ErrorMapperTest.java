/*
 * Checks ErrorMapper.convert, which turns an exception plus a caller tag into an ErrorCode. A
 * server code inside an ApiException is looked up even when it is wrapped in an
 * ExecutionException. An unknown server code falls back to the HTTP status, and an unmatched
 * checked exception gives an undefined code with RESTART recovery. The tag comes back as the
 * code's detail.
 */
package jp.solveren.android.boqz.error;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.device.StartupAction;
import jp.solveren.http.ApiException;

import org.junit.Test;

public class ErrorMapperTest {

    @Test
    public void wrappedServerCodeGivesWebApiCode() {
        // The ApiException arrives as the cause of an ExecutionException, so convert must unwrap
        // it to find the server code.
        ErrorCode code = ErrorMapper.getInstance().convert(
                new ExecutionException(new ApiException(200, "OBJECT NOT FOUND", "gone")), "VP");
        assertEquals("02-41", code.getCode());
        assertEquals(StartupAction.THROUGH, code.getRecovery());
        assertEquals("VP", code.getDetail());
    }

    @Test
    public void statusCodeDecidesWhenServerCodeIsUnknown() {
        assertEquals(ErrorCode.BOQZ_ERROR_WEBAPI_STATUS_UNAVAILABLE, ErrorMapper.getInstance().convert(
                new ApiException(503, "SOMETHING", "x"), "LP"));
        // Status 999 has no mapping and the server code is null, so the result is the undefined
        // web API code.
        assertEquals(ErrorCode.BOQZ_ERROR_WEBAPI_UNDEFINED, ErrorMapper.getInstance().convert(
                new ApiException(999, null, "x"), "LP"));
    }

    @Test
    public void unmatchedCheckedExceptionIsUndefined() {
        ErrorCode code = ErrorMapper.getInstance().convert(new IOException("x"), "LG");
        assertEquals("99-90", code.getCode());
        assertEquals(StartupAction.RESTART, code.getRecovery());
    }
}
