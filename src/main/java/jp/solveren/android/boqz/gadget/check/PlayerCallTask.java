/*
 * Callable that, when the executor runs it, forwards the player kind and source tag captured at
 * construction to the owning PlayerCallClient's PlayerCaller.
 */
package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.Callable;

class PlayerCallTask implements Callable<Void> {

    final PlayerCallClient owner;
    final PlayerKind type;
    final PlayerTagType from;

    PlayerCallTask(PlayerCallClient owner, PlayerKind type, PlayerTagType from) {
        this.owner = owner;
        this.type = type;
        this.from = from;
    }

    public Void call() {
        return owner.caller.callPlayer(type, from);
    }
}
