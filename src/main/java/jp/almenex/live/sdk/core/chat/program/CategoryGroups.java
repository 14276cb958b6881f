/*
 * Keeps four name lists copied from the parsed tag JSON and turns them into CategoryEntry objects
 * on request. getEntries builds a new list on every call: category names first, then locked names,
 * then free names. Callers can therefore change the result without touching the stored lists.
 */
package jp.almenex.live.sdk.core.chat.program;

import java.util.ArrayList;
import java.util.List;

public class CategoryGroups implements ProgramCategories {

    private final List categoryNames, metaNames, lockedNames, freeNames;
    private final String lockOwner = "OwnerLock";

    public CategoryGroups(
            List categories,
            List meta,
            List locked,
            List free
    ) {
        categoryNames = org.b.a.collect.ListUtils.copyToList(categories);
        metaNames = org.b.a.collect.ListUtils.copyToList(meta);
        lockedNames = org.b.a.collect.ListUtils.copyToList(locked);
        freeNames = org.b.a.collect.ListUtils.copyToList(free);
    }

    @Override
    public List getEntries() {
        List entries = new ArrayList();

        // Category names become entries flagged as categories that are neither locked nor
        // restricted. A duplicate name gives a separate entry each time.
        for (String category: (List<String>) categoryNames) {
            entries.add(new CategoryEntry(category,
                    true, false, false));
        }

        // Locked names get both the locked and the restricted flag, and are never flagged as
        // categories.
        for (String locked: (List<String>) lockedNames) {
            entries.add(new CategoryEntry(locked,
                    false, true, true));
        }

        for (String free: (List<String>) freeNames) {
            entries.add(new CategoryEntry(free,
                    false, false, false));
        }

        return entries;
    }

}
