// Stand-in for AE2's Upgrades: which cards each machine takes, and how many.
package appeng.api.upgrades;

import appeng.core.localization.GuiText;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class Upgrades {
    private static final Map<Item, Map<Item, Integer>> CARDS_BY_MACHINE = new LinkedHashMap<>();

    private Upgrades() {}

    public static void add(ItemLike card, ItemLike machine, int maxSupported) { add(card, machine, maxSupported, null); }

    /** The tooltip group names where the machine's card line is grouped; this host lists each machine alone. */
    public static void add(ItemLike card, ItemLike machine, int maxSupported, String tooltipGroup) {
        CARDS_BY_MACHINE.computeIfAbsent(machine.asItem(), m -> new LinkedHashMap<>()).put(card.asItem(), maxSupported);
    }

    /** Every machine with the cards it takes and how many of each. */
    public static Map<Item, Map<Item, Integer>> byMachine() { return CARDS_BY_MACHINE; }

    public static int getMaxInstallable(ItemLike card, ItemLike machine) {
        return CARDS_BY_MACHINE.getOrDefault(machine.asItem(), Map.of()).getOrDefault(card.asItem(), 0);
    }

    public static List<Component> getTooltipLinesForMachine(ItemLike machine) {
        var lines = new ArrayList<Component>();
        CARDS_BY_MACHINE.getOrDefault(machine.asItem(), Map.of()).forEach((card, max) ->
                lines.add(GuiText.CompatibleUpgrade.text(card.getDefaultInstance().getHoverName(), max)));
        return lines;
    }
}
