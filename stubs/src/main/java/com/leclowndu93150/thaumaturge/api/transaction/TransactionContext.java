// Stand-in for Thaumaturge's TransactionContext: an open transaction participants join.
package com.leclowndu93150.thaumaturge.api.transaction;

public interface TransactionContext {
    /** Called with true when the outermost transaction commits, false when this one aborts. */
    void addCloseCallback(java.util.function.Consumer<Boolean> callback);
}
