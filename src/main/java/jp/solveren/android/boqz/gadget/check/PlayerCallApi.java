/*
 * Contract for an asynchronous player call, given its kind, source tag and callback.
 */
package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface PlayerCallApi {

    Future callPlayer(PlayerKind type, PlayerTagType from,
            a_2 callback);

}
