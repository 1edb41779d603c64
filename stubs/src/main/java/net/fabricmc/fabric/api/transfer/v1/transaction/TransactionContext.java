// Stand-in for Fabric API's TransactionContext: an open transaction, its depth and close callbacks.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {

    int nestingDepth();

    Transaction getOpenTransaction(int nestingDepth);

    void addCloseCallback(CloseCallback closeCallback);

    enum Result {
        ABORTED,
        COMMITTED;

        public boolean wasAborted() {
            return this == ABORTED;
        }
    }

    @FunctionalInterface
    interface CloseCallback {

        void onClose(TransactionContext transaction, Result result);
    }
}
