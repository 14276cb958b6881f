package jp.a.a.a.login;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of one list response; the list may be changed in place by filters.
 */
public class ProgramList {

    private final List items;

    public ProgramList(List items) {
        this.items = new ArrayList(items);
    }

    public List getItems() {
        return items;
    }
}
