/*
 * Submits a video fetch to run in the background, returning a Future and reporting to a callback;
 * two overloads add an int or FetchParam argument.
 */
package jp.a.a.a.a.l.b.async;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface AsyncService {

    public Future submit(String id, FetchMode params, a_2 callback);

    public Future submit(String id, FetchMode params, int eco, a_2 callback);

    public Future submit(String id, FetchMode params, FetchParam extra, a_2 callback);

}
