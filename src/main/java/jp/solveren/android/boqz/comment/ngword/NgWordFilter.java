/*
 * A predicate over a single comment. NgWordList implements it over a list of patterns.
 */
package jp.solveren.android.boqz.comment.ngword;

import jp.a.a.a.a.comment.CommentData;

public interface NgWordFilter {
    boolean matches(CommentData commentData);
}
