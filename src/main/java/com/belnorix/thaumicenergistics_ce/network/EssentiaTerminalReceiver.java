/*
 * Essentia terminal menu actions on a player's slot: fill it from the network by aspect id, or
 * deposit.
 */
package com.belnorix.thaumicenergistics_ce.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public interface EssentiaTerminalReceiver extends ThEMenuReceiver {

    boolean fillFromNetwork(Player player, int slot, ResourceLocation aspectId, boolean fillStack);

    void deposit(Player player, int slot);
}
