/*
 * Read access to a word and the list of word groups that may follow it.
 */
package jp.solveren.android.boqz.api.easycomment;

import java.util.List;

public interface WordGroupInfo {

    String getWord();

    List getNext();
}
