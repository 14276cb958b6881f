/*
 * String list whose first element is always the key, tied to its owning QueryParams.
 */
package jp.solveren.http;

import java.util.ArrayList;

class ParamList extends ArrayList<String> {

	final QueryParams params;
	final String key;
	ParamList(final QueryParams params, final String key) {
		this.params = params;
		this.key = key;
		this.add(key);
	}

}
