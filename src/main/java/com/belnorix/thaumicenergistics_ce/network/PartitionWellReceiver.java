/*
 * Sets the aspect of one partition well row, by row index, for a player.
 */
package com.belnorix.thaumicenergistics_ce.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public interface PartitionWellReceiver extends ThEMenuReceiver {

    void setPartitionWell(int row, ResourceLocation aspectId, Player player);
}
