/*
 * Contract for asynchronously asking whether the user belongs to a community.
 */
package jp.solveren.android.boqz.api.community.membership;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface MembershipApi {
    Future isMember(String communityId, a_2 callback);
}
