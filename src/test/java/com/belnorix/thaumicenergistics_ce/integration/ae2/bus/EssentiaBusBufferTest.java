package com.belnorix.thaumicenergistics_ce.integration.ae2.bus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.stacks.AEKeyTypes;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKeyType;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tests the essentia bus buffer on its own. It holds one aspect at a time and keeps a refund rate
 * beside the amount. Both are written to NBT and read back, and a NaN, infinite or negative rate
 * is dropped on load. The key type is registered once before the tests. The last test checks how
 * the transfer counts operations from points.
 */
class EssentiaBusBufferTest {
    private static final AEssentiaKey AQUA = AEssentiaKey.of(ResourceLocation.parse("thaumaturge:aqua"));
    private static final AEssentiaKey IGNIS = AEssentiaKey.of(ResourceLocation.parse("thaumaturge:ignis"));
    private static final RegistryAccess REGISTRIES = new RegistryAccess();

    @BeforeAll
    static void keyType() {
        AEKeyTypes.register(AEssentiaKeyType.INSTANCE);
    }

    @Test
    void holdsOneAspectAtATime() {
        var buffer = new EssentiaBusBuffer(() -> {});
        buffer.store(AQUA, 5);
        // Adding the same aspect sums to 8; adding a different aspect while one is held throws
        // IllegalStateException.
        buffer.store(AQUA, 3);
        assertEquals(8, buffer.held().amount());
        assertThrows(IllegalStateException.class, () -> buffer.store(IGNIS, 1));
    }

    @Test
    void removingMoreThanHeldEmptiesAndDropsTheRate() {
        var buffer = new EssentiaBusBuffer(() -> {});
        buffer.store(AQUA, 5, 2.0);
        // A partial removal, from 5 down to 3, keeps the 2.0 rate.
        buffer.remove(2);
        var partial = new CompoundTag();
        buffer.write(partial, REGISTRIES);
        assertEquals(2.0, partial.getDouble(EssentiaBusBuffer.SAVE_KEY + "Refund"));

        // Removing 10 of the 3 held empties the buffer, and an empty buffer writes no refund
        // entry.
        buffer.remove(10);
        assertTrue(buffer.isEmpty());
        var empty = new CompoundTag();
        buffer.write(empty, REGISTRIES);
        assertFalse(empty.contains(EssentiaBusBuffer.SAVE_KEY + "Refund"));
    }

    @Test
    void writeAndReadKeepAmountAndRateButDropABadRate() {
        var saved = new EssentiaBusBuffer(() -> {});
        saved.store(AQUA, 4, 2.5);
        var tag = new CompoundTag();
        saved.write(tag, REGISTRIES);

        var loaded = new EssentiaBusBuffer(() -> {});
        loaded.read(tag, REGISTRIES);
        assertEquals(AQUA, loaded.held().what());
        assertEquals(4, loaded.held().amount());
        var again = new CompoundTag();
        loaded.write(again, REGISTRIES);
        assertEquals(2.5, again.getDouble(EssentiaBusBuffer.SAVE_KEY + "Refund"));

        // NaN, infinity and -1 are each loaded into the same buffer and dropped, so rewriting it
        // leaves out the refund entry.
        for (double bad : new double[] {Double.NaN, Double.POSITIVE_INFINITY, -1}) {
            tag.putDouble(EssentiaBusBuffer.SAVE_KEY + "Refund", bad);
            loaded.read(tag, REGISTRIES);
            var rewritten = new CompoundTag();
            loaded.write(rewritten, REGISTRIES);
            assertFalse(rewritten.contains(EssentiaBusBuffer.SAVE_KEY + "Refund"), "rate " + bad);
        }
    }

    @Test
    void operationsRoundUpPerEightPoints() {
        // Operations are points divided by 8 and rounded up: 0 gives 0, 8 gives 1, and 9 gives 2.
        assertEquals(0, EssentiaBusTransfer.operationsFor(0));
        assertEquals(1, EssentiaBusTransfer.operationsFor(8));
        assertEquals(2, EssentiaBusTransfer.operationsFor(9));
    }
}
