/*
 * Success handler for the raw NgWord request. It casts the data to JSONArray, has NgWordJsonParser
 * build the entry list, wraps that list in a new NgWordList and resolves the loader's deferred
 * with it.
 */
package jp.solveren.android.boqz.comment.ngword;

import org.jdeferred.DoneCallback;
import org.json.JSONArray;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

class NgWordParseCallback implements DoneCallback {
    final NgWordLoader owner;
    final BoqzDeferredObject result;

    NgWordParseCallback(NgWordLoader owner, BoqzDeferredObject result) {
        this.owner = owner;
        this.result = result;
    }

    public void parse(JSONArray data) {
        NgWordJsonParser parser = new NgWordJsonParser();
        NgWordList data1 = new NgWordList();
        data1.setEntries(parser.parse(data));
        this.result.resolve(data1);
    }

	@Override
	public void onDone(Object data) { this.parse((JSONArray)data); }
}
