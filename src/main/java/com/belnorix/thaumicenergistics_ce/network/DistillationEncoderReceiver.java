/*
 * Distillation encoder menu actions, found by container id: select an aspect by index, encode,
 * insert a blank, apply a template.
 */
package com.belnorix.thaumicenergistics_ce.network;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface DistillationEncoderReceiver extends ThEMenuReceiver {

    void selectAspect(int index);

    void encode();

    void insertBlankFromInventory(Player player);

    void applySourceTemplate(ItemStack template);
}
