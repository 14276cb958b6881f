/*
 * Declares an asynchronous play-info fetch that reports to a callback and returns a Future.
 */
package jp.a.a.a.a.e.play;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface PlayInfoLoader {

  Future fetch(String liveId, a_2 callback);

}
