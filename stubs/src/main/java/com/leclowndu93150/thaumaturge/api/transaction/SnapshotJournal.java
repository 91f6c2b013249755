// Stand-in for Thaumaturge's SnapshotJournal: takes a snapshot the first time a transaction
// touches it, restores it on abort, and reports the original state on commit.
package com.leclowndu93150.thaumaturge.api.transaction;

import java.util.IdentityHashMap;
import java.util.Map;

public abstract class SnapshotJournal<T> {
    private final Map<TransactionContext, T> snapshots = new IdentityHashMap<>();

    protected abstract T createSnapshot();

    protected abstract void revertToSnapshot(T snapshot);

    protected void onRootCommit(T originalState) {}

    public void updateSnapshots(TransactionContext transaction) {
        if (snapshots.containsKey(transaction)) return;
        snapshots.put(transaction, createSnapshot());
        transaction.addCloseCallback(committed -> {
            T snapshot = snapshots.remove(transaction);
            if (committed) onRootCommit(snapshot);
            else revertToSnapshot(snapshot);
        });
    }
}
