/*
 * Filters cruise and new-world programs out of a raw list or out of a ProgramList's items,
 * changing the given list rather than building a new one.
 */
package jp.almenex.live.sdk.core.chat.program;

import java.util.List;

import jp.a.a.a.login.ProgramList;

public class ProgramUtils {

    // Removes cruise and new-world programs from the list in place.
    public static List removeUnavailable(List list) {
        for (int i = 0; i < list.size(); i++) {
            // Every element must be a ProgramInfo, or the cast throws ClassCastException.
            ProgramInfo model = ((ProgramInfo)list.get(i));

            if (model.isCruise() || model.isNewWorld()) {
                // The list must support remove; a fixed-size or unmodifiable list throws
                // UnsupportedOperationException.
                list.remove(i);
                // Stepping back after a removal stops the next element from being skipped.
                // Removing index 1 moves the old index 2 into slot 1, and i-- followed by i++
                // checks slot 1 again.
                i --;
            }
        }

        return list;
    }

    public static ProgramList filterUnavailable(ProgramList programs) {
        ProgramUtils.removeUnavailable(programs.getItems());
        return programs;
    }

}
