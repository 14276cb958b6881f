/*
 * Success handler for the word list request: casts the result to JSONArray, parses it with the
 * owner's WordGroupsParser and resolves the deferred with the list of group lists.
 */
package jp.solveren.android.boqz.api.easycomment;

import java.util.List;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.DoneCallback;
import org.json.JSONArray;

class WordListCallback implements DoneCallback {
    final WordListSource owner;
    final BoqzDeferredObject deferred;

    WordListCallback(WordListSource owner, BoqzDeferredObject deferred) {
        this.owner = owner;
        this.deferred = deferred;
    }

    public void resolveWords(JSONArray response) {
        List words = owner.listParser.parseLists(response);
        deferred.resolve(words);
    }

    @Override
    public void onDone(Object result) {
        resolveWords((JSONArray) result);
    }
}
