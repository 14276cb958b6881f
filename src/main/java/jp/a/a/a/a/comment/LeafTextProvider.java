/*
 * Supplies the body text of a thread_leaves element for a given count.
 */
package jp.a.a.a.a.comment;

public interface LeafTextProvider {
	String getLeafText(int count);
}
