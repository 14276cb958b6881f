/*
 * Contract for asking to register automatically in a community, returning a Future.
 */
package jp.solveren.android.boqz.api.community.join.auto;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface RegisterApi {
    Future register(long communityId, a_2 callback);
}
