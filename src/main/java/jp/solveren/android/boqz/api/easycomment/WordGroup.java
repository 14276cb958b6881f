/*
 * Holds a word and its follow-up word groups as given at construction; next is null when the
 * source JSON had no next entry.
 */
package jp.solveren.android.boqz.api.easycomment;

import java.util.List;

public class WordGroup implements WordGroupInfo {
    private final List next;

    private final String word;

    public WordGroup(String word, List next) {
        this.word = word;
        this.next = next;
    }

    @Override public String getWord() {
        return word;
    }

    @Override public List getNext() {
        return next;
    }
}
