package com.belnorix.thaumicenergistics_ce.item;

import appeng.items.storage.BasicStorageCell;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKeyType;

import net.minecraft.world.item.Item;

/**
 * Storage cell for essentia.
 */
public class ItemEssentiaCell extends BasicStorageCell {
    /** Aspects one cell holds. */
    public static final int TYPES = 12;

    public ItemEssentiaCell(Item.Properties properties, double idleDrain, int kilobytes, int bytesPerType) {
        super(properties, idleDrain, kilobytes, bytesPerType, TYPES, AEssentiaKeyType.INSTANCE);
    }

    /** A MEGA cell of the given size in megabytes; each type takes 1/128 of its bytes. */
    public static ItemEssentiaCell createMega(Item.Properties properties, int megabytes, double idleDrain) {
        int kilobytes = megabytes * 1024;
        // Example: 1 MB gives 1024 KB and 1024 * 1024 / 128 = 8192 bytes per type. Above 2047 MB
        // the int product overflows.
        return new ItemEssentiaCell(properties, idleDrain, kilobytes, kilobytes * 1024 / 128);
    }
}
