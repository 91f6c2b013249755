// Stand-in for Thaumaturge's essentia jar: essentia of any aspects up to a fixed total, offered as
// essentia storage on every side.
package com.leclowndu93150.thaumaturge.content.essentia;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaStorage;
import com.leclowndu93150.thaumaturge.api.transaction.SnapshotJournal;
import com.leclowndu93150.thaumaturge.api.transaction.Transaction;
import com.leclowndu93150.thaumaturge.api.transaction.TransactionContext;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityJar extends BlockEntity {
    public static final BlockEntityType<BlockEntityJar> TYPE = new BlockEntityType<>((type, pos, state) -> new BlockEntityJar(pos, 250));

    static {
        net.minecraft.core.registries.BuiltInRegistries.BLOCK_ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("thaumaturge", "jar"), TYPE);
    }

    private final int capacity;
    private AspectList contents = AspectList.EMPTY;
    private final Storage storage = new Storage();

    public BlockEntityJar(BlockPos pos, int capacity) {
        // The state is always a fresh Block's default, whatever block sits at pos, and the factory
        // above drops the state it is given; in Minecraft a block entity is built with the state
        // of its placed block.
        super(TYPE, pos, new Block().defaultBlockState());
        this.capacity = capacity;
    }

    public IEssentiaStorage storage() { return storage; }

    private final class Storage extends SnapshotJournal<AspectList> implements IEssentiaStorage {
        @Override
        public int insert(Holder<IAspect> aspect, int amount, boolean simulate) {
            try (var transaction = Transaction.openRoot()) {
                int moved = insert(aspect, amount, transaction);
                if (!simulate) transaction.commit();
                return moved;
            }
        }

        @Override
        public int extract(Holder<IAspect> aspect, int amount, boolean simulate) {
            try (var transaction = Transaction.openRoot()) {
                int moved = extract(aspect, amount, transaction);
                if (!simulate) transaction.commit();
                return moved;
            }
        }

        @Override
        public int insert(Holder<IAspect> aspect, int amount, TransactionContext transaction) {
            int moved = Math.max(0, Math.min(amount, capacity - contents.total()));
            if (moved > 0) {
                updateSnapshots(transaction);
                contents = contents.add(aspect, moved);
            }
            return moved;
        }

        @Override
        public int extract(Holder<IAspect> aspect, int amount, TransactionContext transaction) {
            int moved = Math.max(0, Math.min(amount, contents.amount(aspect)));
            if (moved > 0) {
                updateSnapshots(transaction);
                contents = contents.add(aspect, -moved);
            }
            return moved;
        }

        @Override
        public AspectList contents() { return contents; }

        @Override
        protected AspectList createSnapshot() { return contents; }

        @Override
        protected void revertToSnapshot(AspectList snapshot) { contents = snapshot; }
    }
}
