/*
 * Stores strings at indices 0 to 9 and checks whether a sequence appears right after an offset, up
 * to the last index set.
 */
package jp.talrolor.client.lib.common.util;

public class StringWindow {
	private String[] stack = new String[10];
	private int top = 0;

	public void setAt(final int index, final String value) {
		stack[index] = value;
		top = index;
	}

	public boolean matchesSequence(final int offset, final String... sequence) {
		// The sequence must end at or before top: top 3 with offset 1 allows length 2, checking
		// indices 2 and 3.
		if (sequence.length + offset > top)
			return false;
		for (int i = 0; i < sequence.length; i++) {
			if (!stack[i + offset + 1].equals(sequence[i]))
				return false;
		}
		return true;
	}
}
