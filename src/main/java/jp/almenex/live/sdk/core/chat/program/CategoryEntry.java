/*
 * Holds one tag entry: a name plus three flags, all set only in the constructor.
 * CategoryGroups.getEntries builds these, and getName returns the name exactly as passed,
 * including null.
 */
package jp.almenex.live.sdk.core.chat.program;

public class CategoryEntry implements CategoryItem {

    private String name;
    private boolean isCategory, isLocked, isRestricted;

    public CategoryEntry(
            String name,
            boolean isCategory,
            boolean isLocked,
            boolean isRestricted
    ) {
        this.name = name;
        this.isCategory = isCategory;
        this.isLocked = isLocked;
        this.isRestricted = isRestricted;
    }

    @Override
    public String getName() {
        return name;
    }
}
