/*
 * Orders ProgramInfo entries by view count, highest first. For left 10 and right 30,
 * compareByCount returns 20, so right sorts before left.
 */
package jp.solveren.android.boqz.search.suggestion;

import java.util.Comparator;

import jp.almenex.live.sdk.core.chat.program.ProgramInfo;

class ViewCountComparator implements Comparator {

    final SuggestionMerger merger;

    ViewCountComparator(SuggestionMerger merger) {
        this.merger = merger;
    }

    public int compareByCount(ProgramInfo left, ProgramInfo right) {
        return right.getViewCountInt() - left.getViewCountInt();
    }

    public int compare(Object lhs, Object rhs) {
        return compareByCount((ProgramInfo)lhs, (ProgramInfo)rhs);
    }
}
