/*
 * A Callable submitted for the layout-based post call. Running it throws
 * UnsupportedOperationException, so it never returns a value and never reads its owner.
 */
package jp.solveren.android.boqz.comment;

import java.util.concurrent.Callable;

class UnsupportedTask implements Callable {
    final CommentListLoader owner;

    UnsupportedTask(CommentListLoader owner) {
        this.owner = owner;
    }

    public Boolean loadUnsupported() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object call() { return this.loadUnsupported(); }
}
