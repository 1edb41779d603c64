// Stand-in for Fabric API's Transaction: nested transactions on one thread; closing one that was not
// committed aborts it, and its participants roll back through their close callbacks.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no outer close callbacks or lifecycle queries, unlike Fabric API's Transaction.
 */
public final class Transaction implements AutoCloseable, TransactionContext {

    private static final ThreadLocal<List<Transaction>> OPEN = ThreadLocal.withInitial(ArrayList::new);

    private final int depth;
    private final List<CloseCallback> callbacks = new ArrayList<>();
    private boolean open = true;

    private Transaction(int depth) {
        this.depth = depth;
    }

    public static Transaction openOuter() {
        if (!OPEN.get().isEmpty()) throw new IllegalStateException("An outer transaction is already active on this thread.");
        return push();
    }

    public Transaction openNested() {
        checkInnermost();
        return push();
    }

    private static Transaction push() {
        Transaction transaction = new Transaction(OPEN.get().size());
        OPEN.get().add(transaction);
        return transaction;
    }

    private void checkInnermost() {
        List<Transaction> open = OPEN.get();
        if (!this.open || open.get(open.size() - 1) != this) throw new IllegalStateException("Transaction is not the innermost open one.");
    }

    @Override
    public int nestingDepth() {
        return depth;
    }

    @Override
    public Transaction getOpenTransaction(int nestingDepth) {
        return OPEN.get().get(nestingDepth);
    }

    @Override
    public void addCloseCallback(CloseCallback closeCallback) {
        callbacks.add(closeCallback);
    }

    public void commit() {
        close(Result.COMMITTED);
    }

    public void abort() {
        close(Result.ABORTED);
    }

    @Override
    public void close() {
        if (open) abort();
    }

    private void close(Result result) {
        checkInnermost();
        open = false;
        List<Transaction> stack = OPEN.get();
        // Callbacks run in registration order here; Fabric API runs them in reverse order.
        for (CloseCallback callback : callbacks) callback.onClose(this, result);
        stack.remove(stack.size() - 1);
    }
}
