/*
 * Accepts essentia returned to a pattern provider and writes it into the provider's generic
 * buffer. It uses the transaction snapshot journal so that changes can be rolled back. Inserts go
 * through a root or caller transaction, and a snapshot of every buffer slot is taken before each
 * real change. A revision counter rises once for each net change: a commit that leaves the buffer
 * different raises it, and so does any change made outside this class's own insert and revert.
 * Nothing can be extracted, and the buffer contents can also be turned into filled phials for
 * drops.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.GenericStack;
import appeng.helpers.externalstorage.GenericStackInv;

import com.belnorix.thaumicenergistics_ce.compat.thaumaturge.TcRegistry;
import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaStorage;
import com.leclowndu93150.thaumaturge.api.transaction.SnapshotJournal;
import com.leclowndu93150.thaumaturge.api.transaction.Transaction;
import com.leclowndu93150.thaumaturge.api.transaction.TransactionContext;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;

/**
 * The journal's snapshot type is a copy of the slot array, so a rollback restores every slot as it
 * was.
 */
public final class EssentiaProviderReturn extends SnapshotJournal<GenericStack[]>
        implements IEssentiaStorage {
    private final GenericStackInv inventory;
    private final BooleanSupplier enabled;
    /**
     * Counts visible content changes so callers can tell whether the buffer differs from the last
     * time they looked.
     */
    private long revision;
    /**
     * True only while this class writes to the buffer itself, so that inventoryChanged does not
     * count those writes a second time.
     */
    private boolean changingTransactionally;

    public EssentiaProviderReturn(EssentiaPatternProvider provider) {
        this.inventory = provider.essentiaBuffer();
        this.enabled = provider::essentiaEnabled;
    }

    /**
     * Splits each essentia stack into phials of at most phialCapacity each; with a capacity of 10,
     * an amount of 25 gives phials of 10, 10 and 5. Stacks whose aspect cannot be resolved are
     * skipped.
     */
    public static void addEssentiaDrops(GenericStackInv inventory, List<ItemStack> drops) {
        for (int i = 0; i < inventory.size(); i++) {
            var stack = inventory.getStack(i);
            if (stack == null || !(stack.what() instanceof AEssentiaKey essentia)) continue;
            var aspect = essentia.resolveAspect();
            if (aspect == null) continue;
            var remaining = stack.amount();
            while (remaining > 0) {
                int amount = (int) Math.min(remaining, TcRegistry.phialCapacity());
                drops.add(TcRegistry.filledPhial(aspect, amount));
                remaining -= amount;
            }
        }
    }

    @Override
    public int insert(Holder<IAspect> aspect, int amount, boolean simulate) {
        // Without a commit, closing the root transaction undoes the insert, so a simulated call
        // still runs the real path and then leaves the buffer untouched.
        try (var transaction = Transaction.openRoot()) {
            var inserted = insert(aspect, amount, transaction);
            if (!simulate) transaction.commit();
            return inserted;
        }
    }

    /**
     * Extraction is never offered, so this storage only accepts essentia.
     */
    @Override
    public int extract(Holder<IAspect> aspect, int amount, boolean simulate) {
        return 0;
    }

    @Override
    public AspectList contents() {
        // Starts from the empty list and reassigns the result of each add. Each amount is capped
        // at Integer.MAX_VALUE because the buffer holds longs.
        var list = AspectList.EMPTY;
        for (int i = 0; i < inventory.size(); i++) {
            var stack = inventory.getStack(i);
            if (stack == null || !(stack.what() instanceof AEssentiaKey essentia)) continue;
            var aspect = essentia.resolveAspect();
            if (aspect != null) {
                list = list.add(aspect, (int) Math.min(stack.amount(), Integer.MAX_VALUE));
            }
        }
        return list;
    }

    @Override
    public int insert(Holder<IAspect> aspect, int amount, TransactionContext transaction) {
        // Nothing is accepted while the provider's essentia switch is off or when the amount is
        // zero or negative.
        if (amount <= 0 || !enabled.getAsBoolean()) return 0;
        var key = AEssentiaKey.of(aspect);
        if (key == null) return 0;
        // A simulated pass first finds how much fits. For example, asking for 50 when 30 fit gives
        // 30, and only those 30 are then written.
        var possible = inventory.insert(key, amount, Actionable.SIMULATE, IActionSource.empty());
        if (possible <= 0) return 0;
        // Records the pre-change slots in the transaction before writing, so an abort can restore
        // them through revertToSnapshot.
        updateSnapshots(transaction);
        changingTransactionally = true;
        try {
            return (int) inventory.insert(key, possible, Actionable.MODULATE, IActionSource.empty());
        } finally {
            changingTransactionally = false;
        }
    }

    @Override
    public int extract(Holder<IAspect> aspect, int amount, TransactionContext transaction) {
        return 0;
    }

    public long contentRevision() { return revision; }

    /**
     * Raises the revision only for changes made outside this class's transactional writes and
     * reverts.
     */
    public void inventoryChanged() {
        if (!changingTransactionally) revision++;
    }

    @Override
    protected GenericStack[] createSnapshot() {
        var result = new GenericStack[inventory.size()];
        for (int i = 0; i < result.length; i++) result[i] = inventory.getStack(i);
        return result;
    }

    @Override
    protected void revertToSnapshot(GenericStack[] snapshot) {
        // A rollback writes slots directly, so the flag keeps these writes from raising the
        // revision.
        changingTransactionally = true;
        try {
            for (int i = 0; i < snapshot.length; i++) inventory.setStack(i, snapshot[i]);
        } finally {
            changingTransactionally = false;
        }
    }

    @Override
    protected void onRootCommit(GenericStack[] originalState) {
        // Compares the state before the transaction with the current slots, so a commit that ends
        // where it began leaves the revision unchanged.
        if (!Arrays.equals(originalState, createSnapshot())) revision++;
    }
}
