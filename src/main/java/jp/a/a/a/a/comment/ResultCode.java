/*
 * Result codes a comment server sends in a thread element's resultcode attribute, each with a
 * readable message. Only FOUND lets parseComments continue; every other value makes it throw
 * ResultCodeException.
 */
package jp.a.a.a.a.comment;

public enum ResultCode {
	FOUND                        ("0",  "found (OK)"),
	NOT_FOUND                    ("1",  "not found"),
	INVALID_ID                   ("2",  "invalid ID"),
	INVALID_PACKET_VERSION       ("3",  "invalid packet version"),
	INVALID_WAYBACKKEY           ("4",  "invalid waybackkey"),
	TOO_OLD_WAYBACKKEY           ("5",  "too old waybackkey"),
	INVALID_ADMINKEY             ("6",  "invalid adminkey"),
	TOO_OLD_ADMINKEY             ("7",  "too old adminkey"),
	INVALID_THREADKEY            ("8",  "invalid threadkey"),
	TOO_OLD_THREADKEY            ("9",  "too old threadkey"),
	ADMIN_CONFLICT               ("10", "admin conflict"),
	LEAF_NOT_ACTIVATED           ("11", "leaf not activated"),
	LEAF_LOADING                 ("12", "leaf loading"),
	INVALID_LANGUAGE             ("13", "invalid language"),
	INVALID_USERKEY              ("14", "invalid userkey"),
	TOO_OLD_USERKEY              ("15", "too old userkey"),
	CONFLICT_USERKEY_AND_OTHERKEY("16", "conflict userkey and otherkey"),
	USER_CONFLICT                ("17", "user conflict"),
	UNKNOWN_ERROR;
	
	private final String code;
	private final String message;

	private ResultCode() {
		this.code = "";
		this.message = "";
	}
	
	private ResultCode(String code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * Matches the string exactly against the listed codes. Null or any unlisted code returns
	 * UNKNOWN_ERROR rather than null, so callers can always call isFound on the result.
	 */
	public static ResultCode fromCode(String code){
		ResultCode[] codes = values();
		int length = codes.length;
		for(int i = 0; i < length; ++i) {
			ResultCode rc = codes[i];
			if(rc.code.equals(code)) {
				return rc;
			}
		}
		return UNKNOWN_ERROR;
	}

	public String getMessage() {
		return message;
	}

	public boolean isFound() {
		return this == FOUND;
	}
}
