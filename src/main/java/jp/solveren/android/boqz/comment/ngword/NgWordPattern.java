/*
 * One NgWord rule, tested against a comment's text. A plain word is matched as a substring. A
 * slash-wrapped word is searched for as a regular expression anywhere in the text.
 */
package jp.solveren.android.boqz.comment.ngword;

import java.util.regex.Pattern;

import jp.a.a.a.a.comment.CommentData;

public class NgWordPattern {

    private final String word;
    private Pattern pattern;

    public NgWordPattern(String word) {
        this.word = word;

        // Words wrapped in slashes are treated as regular expressions.
        if (word.length() > 1 && word.startsWith("/") && word.endsWith("/")) {
            pattern = Pattern.compile(word.substring(1, word.length() - 1));
        }
    }

    public boolean matches(CommentData commentData) {
        if (pattern != null) {
            return pattern.matcher(commentData.getText()).find();
        }
        // A case-sensitive substring test on the full word as given.
        return commentData.getText().contains(word);
    }

}
