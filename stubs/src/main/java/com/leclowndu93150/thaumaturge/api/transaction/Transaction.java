// Stand-in for Thaumaturge's Transaction: changes inside it are kept on commit and rolled back
// when it closes without one.
package com.leclowndu93150.thaumaturge.api.transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Transaction implements TransactionContext, AutoCloseable {
    private final List<Consumer<Boolean>> callbacks = new ArrayList<>();
    private boolean committed;
    private boolean closed;

    private Transaction() {}

    public static Transaction openRoot() { return new Transaction(); }

    @Override
    public void addCloseCallback(Consumer<Boolean> callback) { callbacks.add(callback); }

    public void commit() {
        committed = true;
        close();
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        callbacks.forEach(callback -> callback.accept(committed));
    }
}
