/*
 * Knowledge inscriber menu actions on a grid of gridSlotCount slots from gridSlotStart: set one
 * cell's stack, or fill from a crystal list.
 */
package com.belnorix.thaumicenergistics_ce.network;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface KnowledgeInscriberReceiver extends ThEMenuReceiver {

    int gridSlotStart();

    int gridSlotCount();

    void setGridCell(Player player, int localCell, ItemStack stack);

    void applyGridFill(Player player, List<ItemStack> crystals, int cell);
}
