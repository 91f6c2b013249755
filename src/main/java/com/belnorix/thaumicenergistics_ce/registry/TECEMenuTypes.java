/*
 * Registers the two menu types that the terminals open, each building its menu from the host
 * handed to the factory. The wireless essentia terminal uses the first; the wired part and the
 * wireless arcane item both open the second.
 */
package com.belnorix.thaumicenergistics_ce.registry;

import appeng.api.storage.ITerminalHost;

import com.belnorix.thaumicenergistics_ce.ThEIds;
import com.belnorix.thaumicenergistics_ce.menu.MenuArcaneCraftingTerminal;
import com.belnorix.thaumicenergistics_ce.menu.MenuEssentiaTerminalBase;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The menus the mod's terminals open.
 */
public final class TECEMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, ThEIds.MOD_ID);

    public static final DeferredHolder<MenuType<?>, MenuType<MenuEssentiaTerminalBase>> WIRELESS_ESSENTIA_TERMINAL =
            MENUS.register("wireless_essentia_terminal", () -> new MenuType<>(
                    (type, id, inventory, host) -> new MenuEssentiaTerminalBase(type, id, inventory, (ITerminalHost) host)));
    /**
     * Shared by PartArcaneCraftingTerminal and ItemWirelessArcaneCraftingTerminal, which both
     * return this holder from getMenuType.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<MenuArcaneCraftingTerminal>> ARCANE_CRAFTING_TERMINAL =
            MENUS.register("arcane_crafting_terminal", () -> new MenuType<>(
                    (type, id, inventory, host) -> new MenuArcaneCraftingTerminal(type, id, inventory, (ITerminalHost) host)));

    private TECEMenuTypes() {
    }
}
