/*
 * Maps the three supported locales to the integer language codes sent in read packets: ja-JP to 0,
 * en-US to 1 and zh-TW to 2. CommentService creates a new one for each packet.
 */
package jp.a.a.a.a.comment;

import jp.zalrenix.locale.LocaleSelector;

/*package*/ class LanguageCodeProvider implements LocaleSelector {
	final CommentService owner;
	LanguageCodeProvider(CommentService owner) {
		this.owner = owner;
	}
	
	public Integer getCodeZero() {
		return Integer.valueOf(0);
	}
	
	public Integer getCodeOne() {
		return Integer.valueOf(1);
	}
	
	public Integer getCodeTwo() {
		return Integer.valueOf(2);
	}

	@Override
	public Object getZhTw() {
		return getCodeTwo();
	}

	@Override
	public Object getEnUs() {
		return getCodeOne();
	}

	@Override
	public Object getJaJp() {
		return getCodeZero();
	}
}
