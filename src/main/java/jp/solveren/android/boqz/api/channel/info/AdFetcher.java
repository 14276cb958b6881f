/*
 * Asynchronous contract for loading a channel's details by numeric id.
 */
package jp.solveren.android.boqz.api.channel.info;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface AdFetcher {
    Future fetch(long id, a_2 callback);
}
