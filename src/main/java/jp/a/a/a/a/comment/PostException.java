/*
 * Unchecked post failure whose message names the error, for example "Post comment failed : MUTED".
 */
package jp.a.a.a.a.comment;

public class PostException extends RuntimeException {
	private final PostError error;

	public PostException(PostError error) {
		super((new StringBuilder()).append("Post comment failed : ").append(error).toString());
		this.error = error;
	}

	public PostError getError() {
		return error;
	}
}
