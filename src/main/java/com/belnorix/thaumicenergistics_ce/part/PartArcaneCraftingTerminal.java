/*
 * A terminal part that opens the arcane crafting menu and owns a one-slot upgrade inventory. The
 * inventory marks the host for saving whenever it changes. It is written and read under the
 * upgrades key after the terminal's own data. Its non-empty stacks are added to the part's drops
 * when the part is removed.
 */
package com.belnorix.thaumicenergistics_ce.part;

import appeng.api.parts.IPartItem;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.UpgradeInventories;
import appeng.parts.reporting.TerminalPart;

import com.belnorix.thaumicenergistics_ce.registry.TECEMenuTypes;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/**
 * The wired arcane crafting terminal: a terminal part that opens the arcane terminal menu, with its
 * own upgrade slot, saved with the part and dropped when it is broken.
 */
public class PartArcaneCraftingTerminal extends TerminalPart {
	private final IUpgradeInventory upgrades;

	public PartArcaneCraftingTerminal(IPartItem<?> partItem) {
		super(partItem);
		// The callback marks the part's host for saving on each change, so an inserted card
		// survives a reload. getHost is evaluated when the callback runs, not in the constructor.
		upgrades = UpgradeInventories.forMachine(partItem, 1, () -> getHost().markForSave());
	}

	@Override
	public MenuType<?> getMenuType(Player player) {
		return TECEMenuTypes.ARCANE_CRAFTING_TERMINAL.get();
	}

	@Override
	public IUpgradeInventory getUpgrades() {
		return upgrades;
	}

	@Override
	public void writeToNBT(CompoundTag data, HolderLookup.Provider registries) {
		super.writeToNBT(data, registries);
		// Stored under the upgrades key next to the terminal's own fields; readFromNBT must use
		// the same key.
		upgrades.writeToNBT(data, "upgrades", registries);
	}

	@Override
	public void readFromNBT(CompoundTag data, HolderLookup.Provider registries) {
		super.readFromNBT(data, registries);
		upgrades.readFromNBT(data, "upgrades", registries);
	}

	@Override
	public void addAdditionalDrops(List<ItemStack> drops, boolean wrenched) {
		super.addAdditionalDrops(drops, wrenched);
		for (int slot = 0; slot < upgrades.size(); slot++) {
			if (!upgrades.getStackInSlot(slot).isEmpty()) {
				// Adds a copy, so the drop list never shares a stack with the inventory; the
				// inventory itself is left unchanged.
				drops.add(upgrades.getStackInSlot(slot).copy());
			}
		}
	}
}
