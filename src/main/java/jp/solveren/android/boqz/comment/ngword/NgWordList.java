/*
 * Filter that matches a comment when any stored NgWordPattern matches it. Patterns are checked in
 * list order and the check stops at the first hit.
 */
package jp.solveren.android.boqz.comment.ngword;

import java.util.ArrayList;
import java.util.List;

import jp.a.a.a.a.comment.CommentData;

public class NgWordList implements NgWordFilter {

    private List entries = new ArrayList();

    public void setEntries(List entries) {
        this.entries = entries;
    }

    @Override
    public boolean matches(CommentData commentData) {
        // The initial empty list matches nothing. Every entry is cast to NgWordPattern, so any
        // other element type throws ClassCastException here.
        for (Object obj : entries) {
            NgWordPattern pattern = (NgWordPattern) obj;
            if (pattern.matches(commentData)) {
                return true;
            }
        }
        return false;
    }

}
