/*
 * Contract for submitting a nonmember timeout notice asynchronously with a callback.
 */
package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface NonmemberTimeoutApi {

    Future notifyTimeout(a_2 callback,
            String nonmemberId);

}
