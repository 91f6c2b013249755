package com.belnorix.thaumicenergistics_ce.part;

import appeng.api.parts.IPartItem;
import appeng.parts.reporting.TerminalPart;

import com.belnorix.thaumicenergistics_ce.registry.TECEMenuTypes;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;

/**
 * The wired arcane crafting terminal: a terminal part that opens the arcane terminal menu.
 */
public class PartArcaneCraftingTerminal extends TerminalPart {
	public PartArcaneCraftingTerminal(IPartItem<?> partItem) {
		super(partItem);
	}

	@Override
	public MenuType<?> getMenuType(Player player) {
		return TECEMenuTypes.ARCANE_CRAFTING_TERMINAL.get();
	}
}
