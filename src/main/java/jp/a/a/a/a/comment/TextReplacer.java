package jp.a.a.a.a.comment;

/**
 * One NG replacement of a thread: every occurrence of word in a comment's text becomes
 * replacement. channel tells a channel entry (ng_ch) from an uploader entry (ng_up).
 */
public class TextReplacer {
	private final String word;
	private final String replacement;
	private final boolean channel;

	public TextReplacer(String word, String replacement, boolean channel) {
		this.word = word;
		this.replacement = replacement;
		this.channel = channel;
	}

	public String replace(String text) {
		if (text == null || word == null || word.isEmpty()) {
			return text;
		}
		return text.replace(word, replacement != null ? replacement : "");
	}
}
