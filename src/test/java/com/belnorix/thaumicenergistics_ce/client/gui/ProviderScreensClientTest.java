package com.belnorix.thaumicenergistics_ce.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import appeng.blockentity.crafting.PatternProviderBlockEntity;
import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.implementations.PatternProviderScreen;
import appeng.client.gui.widgets.UpgradesPanel;
import appeng.core.localization.GuiText;
import appeng.menu.AEBaseMenu;
import appeng.menu.implementations.PatternProviderMenu;

import com.belnorix.thaumicenergistics_ce.TestWorld;
import com.belnorix.thaumicenergistics_ce.config.ThEConfig;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.ProviderUpgradeTooltip;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;
import com.moakiee.ae2lt.blockentity.PigmeePatternProviderBlockEntity;
import com.moakiee.ae2lt.client.provider.PigmeePatternProviderScreen;
import com.moakiee.ae2lt.menu.PigmeePatternProviderMenu;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.pedroksl.advanced_ae.client.gui.AdvPatternProviderScreen;
import net.pedroksl.advanced_ae.common.entities.AdvPatternProviderEntity;
import net.pedroksl.advanced_ae.gui.advpatternprovider.AdvPatternProviderMenu;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Checks that the upgrade panel on three pattern provider screens, from AE2, Advanced AE and
 * ae2lt, shows the essentia access card line exactly while that provider's config flag is on. All
 * tests share one world and one client-side player. For each provider, a server menu and a client
 * menu are built on the same block entity, and the server's synced data is fed into the client
 * menu. The panel tooltip is then compared with the expected header and card text.
 * ProviderUpgradeTooltip.apply is also checked directly: it adds its line once and removes a
 * header left with nothing under it.
 */
class ProviderScreensClientTest {
    static TestWorld world;
    static Player client;
    /**
     * The expected strings are built from AE2's own GuiText so they follow its wording; the card
     * line uses the card's hover name with a count of 1.
     */
    static String header, card;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        world = TestWorld.start(dir, "advanced_ae", "ae2lt");
        // Gives the client menus a player of their own, in a separate level that shares the server
        // level's registries.
        client = new Player(new Level(Level.OVERWORLD, true, world.level.registryAccess()));
        header = GuiText.CompatibleUpgrades.text().getString();
        card = GuiText.CompatibleUpgrade.text(TECEItems.ESSENTIA_ACCESS_CARD.get().getDefaultInstance().getHoverName(), 1).getString();
    }

    static List<String> text(List<? extends Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    static Object block(String mod, String path) {
        // Creates a block entity of another mod's registered type, looked up by id, at the origin
        // and with no block state.
        return BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath(mod, path)).create(BlockPos.ZERO, null);
    }

    /** The client menu gets the server menu's flag; the panel shows the card line only while it is on. */
    static <M extends AEBaseMenu> void tooltipFollowsFlag(Function<Player, M> menu, Function<M, AEBaseScreen<M>> screen,
            ModConfigSpec.BooleanValue toggle) {
        var server = menu.apply(world.player);
        var clientMenu = menu.apply(client);
        var opened = screen.apply(clientMenu);
        // The screen is initialised first, because the "upgrades" panel is then read from its
        // widget map.
        opened.init(null, 0, 0);
        var panel = (UpgradesPanel) opened.getWidgets().get("upgrades");
        // Runs with the flag on and then off, so the change is seen through the sync path in both
        // directions, not just the starting state.
        for (boolean on : new boolean[] {true, false}) {
            toggle.set(on);
            // The flag reaches the client menu only through broadcastChanges and the synced data;
            // the client menu is never set directly.
            server.broadcastChanges();
            clientMenu.receiveServerSyncData(server.syncedData());
            assertEquals(on ? List.of(header, card) : List.of(), text(panel.getTooltip()));
        }
        // The loop ends with the shared flag off, so it is turned back on for any later test.
        toggle.set(true);
    }

    @Test
    void providerScreensShowTheCardLineWhileSupportIsOn() {
        var provider = (PatternProviderBlockEntity) block("ae2", "pattern_provider");
        tooltipFollowsFlag(player -> new PatternProviderMenu(null, 1, player.getInventory(), provider),
                menu -> new PatternProviderScreen<>(menu, client.getInventory(), null, null), ThEConfig.PATTERN_PROVIDER_AE2);
        var advanced = (AdvPatternProviderEntity) block("advanced_ae", "adv_pattern_provider");
        tooltipFollowsFlag(player -> new AdvPatternProviderMenu(null, 1, player.getInventory(), advanced),
                menu -> new AdvPatternProviderScreen(menu, client.getInventory(), null, null), ThEConfig.PATTERN_PROVIDER_ADVANCED_AE);
        var pigmee = (PigmeePatternProviderBlockEntity) block("ae2lt", "pigmee_pattern_provider");
        tooltipFollowsFlag(player -> new PigmeePatternProviderMenu(null, 1, player.getInventory(), pigmee),
                menu -> new PigmeePatternProviderScreen(menu, client.getInventory(), null, null), ThEConfig.PATTERN_PROVIDER_LIGHTNING);
    }

    @Test
    void tooltipAddsTheCardLineOnceAndDropsALoneHeader() {
        // Applying twice with the flag on still gives one header and one card line.
        var once = ProviderUpgradeTooltip.apply(ProviderUpgradeTooltip.apply(List.of(), true), true);
        assertEquals(List.of(header, card), text(once));
        // With the flag off, the card line is removed, and the header, now alone, is dropped too.
        assertEquals(List.of(), text(ProviderUpgradeTooltip.apply(once, false)));
    }
}
