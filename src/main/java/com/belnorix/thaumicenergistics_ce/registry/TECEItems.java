/*
 * Declares every item of the mod in one deferred register. ThEMod attaches this register to the
 * mod bus, and the creative tab lists its entries in this order. The entries are the essentia
 * access and vis connection cards, the vis interface and arcane crafting terminal as AE2 part
 * items, two wireless terminals, and the thaumic tool set with its smithing template. Each holder
 * resolves only after registration, so calls to get() belong in setup or later.
 */
package com.belnorix.thaumicenergistics_ce.registry;

import appeng.items.materials.UpgradeCardItem;
import appeng.items.parts.PartItem;

import com.belnorix.thaumicenergistics_ce.ThEIds;
import com.belnorix.thaumicenergistics_ce.item.ItemVisConnectionCard;
import com.belnorix.thaumicenergistics_ce.item.ItemWirelessArcaneCraftingTerminal;
import com.belnorix.thaumicenergistics_ce.item.ItemWirelessEssentiaTerminal;
import com.belnorix.thaumicenergistics_ce.item.ThaumicTools;
import com.belnorix.thaumicenergistics_ce.part.PartArcaneCraftingTerminal;
import com.belnorix.thaumicenergistics_ce.part.PartVisInterface;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SmithingTemplateItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's items.
 */
public final class TECEItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ThEIds.MOD_ID);

    /**
     * A plain AE2 upgrade card; ThEMod.setup decides which hosts accept it, at most one card per
     * host.
     */
    public static final DeferredItem<UpgradeCardItem> ESSENTIA_ACCESS_CARD =
            ITEMS.registerItem("essentia_access_card", UpgradeCardItem::new);
    public static final DeferredItem<ItemVisConnectionCard> VIS_CONNECTION_CARD =
            ITEMS.registerItem("vis_connection_card", ItemVisConnectionCard::new);
    /**
     * A PartItem places the given part, and each placement builds a fresh PartVisInterface from
     * the item.
     */
    public static final DeferredItem<PartItem<PartVisInterface>> VIS_INTERFACE =
            ITEMS.registerItem("vis_interface", properties -> new PartItem<>(properties, PartVisInterface::new));
    /**
     * Both wireless terminals read the same POWER_CAPACITY through a supplier, so the value is
     * read whenever the supplier is called rather than fixed at registration.
     */
    public static final DeferredItem<ItemWirelessEssentiaTerminal> WIRELESS_ESSENTIA_TERMINAL =
            ITEMS.registerItem("wireless_essentia_terminal",
                    properties -> new ItemWirelessEssentiaTerminal(() -> ItemWirelessEssentiaTerminal.POWER_CAPACITY, properties));
    /**
     * The wired terminal. Setup registers it as a host for the essentia access card, and the
     * part's one-slot upgrade inventory holds that card.
     */
    public static final DeferredItem<PartItem<PartArcaneCraftingTerminal>> ARCANE_CRAFTING_TERMINAL =
            ITEMS.registerItem("arcane_crafting_terminal", properties -> new PartItem<>(properties, PartArcaneCraftingTerminal::new));
    public static final DeferredItem<ItemWirelessArcaneCraftingTerminal> WIRELESS_ARCANE_CRAFTING_TERMINAL =
            ITEMS.registerItem("wireless_arcane_crafting_terminal",
                    properties -> new ItemWirelessArcaneCraftingTerminal(() -> ItemWirelessEssentiaTerminal.POWER_CAPACITY, properties));

    /**
     * Each tool is built by a ThaumicTools constructor that takes the registry's item properties;
     * the order here is the tools' order in the creative tab.
     */
    public static final DeferredItem<ThaumicTools.Pickaxe> THAUMIC_PICKAXE = ITEMS.registerItem("thaumic_pickaxe", ThaumicTools.Pickaxe::new);
    public static final DeferredItem<ThaumicTools.Sword> THAUMIC_SWORD = ITEMS.registerItem("thaumic_sword", ThaumicTools.Sword::new);
    public static final DeferredItem<ThaumicTools.Axe> THAUMIC_AXE = ITEMS.registerItem("thaumic_axe", ThaumicTools.Axe::new);
    public static final DeferredItem<ThaumicTools.Shovel> THAUMIC_SHOVEL = ITEMS.registerItem("thaumic_shovel", ThaumicTools.Shovel::new);
    public static final DeferredItem<ThaumicTools.Hoe> THAUMIC_HOE = ITEMS.registerItem("thaumic_hoe", ThaumicTools.Hoe::new);
    public static final DeferredItem<ThaumicTools.Wrench> THAUMIC_WRENCH = ITEMS.registerItem("thaumic_wrench", ThaumicTools.Wrench::new);
    public static final DeferredItem<ThaumicTools.Knife> THAUMIC_KNIFE = ITEMS.registerItem("thaumic_knife", ThaumicTools.Knife::new);
    /**
     * ThaumicTools.template takes the item properties like the constructors above and returns the
     * smithing template item.
     */
    public static final DeferredItem<SmithingTemplateItem> THAUMIC_UPGRADE_SMITHING_TEMPLATE =
            ITEMS.registerItem("thaumic_upgrade_smithing_template", ThaumicTools::template);

    private TECEItems() {
    }
}
