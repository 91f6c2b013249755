/*
 * Builds AE2's client storage screen over terminal menus opened with TerminalJobsTest's helpers,
 * in a world started with "ae2wtlib", and checks how essentia restriction, the singularity slot
 * and the arcane access card appear on the client. screen wraps a menu with the player's inventory
 * and null for its other two arguments; upgrades reads the widget registered as "upgrades" from a
 * new screen on each call.
 */
package com.belnorix.thaumicenergistics_ce.menu;

import static com.belnorix.thaumicenergistics_ce.config.ThEConfig.*;
import static com.belnorix.thaumicenergistics_ce.menu.TerminalJobsTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import appeng.client.gui.me.common.MEStorageScreen;
import appeng.client.gui.widgets.UpgradesPanel;
import appeng.core.definitions.AEParts;
import appeng.menu.me.common.MEStorageMenu;

import com.belnorix.thaumicenergistics_ce.TestWorld;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class TerminalScreensClientTest {
    static TestWorld world;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        world = TestWorld.start(dir, "ae2wtlib");
        fill(world);
    }

    static MEStorageScreen<?> screen(MEStorageMenu menu) {
        return new MEStorageScreen<>(menu, world.player.getInventory(), null, null);
    }

    static UpgradesPanel upgrades(MEStorageMenu menu) {
        return (UpgradesPanel) screen(menu).getWidgets().get("upgrades");
    }

    @Test
    void restrictedScreenDropsEssentiaFromItsSortTypes() {
        var menu = terminal(world, world.grid, 0, AEParts.TERMINAL.get());
        // The view runs before the flag is set, so the client repo starts with both the speed card
        // and aqua.
        view(world, menu);
        var screen = screen(menu);
        RESTRICT_ESSENTIA_VISIBILITY.set(true);
        // The render, made after the flag is set, is the only step between setting it and the
        // assert that the repo holds the speed card alone.
        screen.render(null, 0, 0, 0);
        assertEquals(List.of(ITEM), screen.getRepo().getView());
        RESTRICT_ESSENTIA_VISIBILITY.set(false);
    }

    @Test
    void singularitySlotJoinsTheUpgradesPanel() {
        // 4 slots: the three upgrade slots the wireless essentia terminal has under "ae2wtlib"
        // plus its one singularity slot.
        assertEquals(4, upgrades(wireless(world, TECEItems.WIRELESS_ESSENTIA_TERMINAL.get())).getSlots().size());
    }

    @Test
    void arcaneTooltipListsTheCardOnlyWithArcaneAccess() {
        // The arcane terminal at x = 1; its upgrades tooltip is empty until arcane access is on,
        // then holds two lines.
        var panel = upgrades(terminal(world, world.grid, 1, TECEItems.ARCANE_CRAFTING_TERMINAL.get()));
        assertEquals(List.of(), panel.getTooltip());
        ARCANE_ESSENTIA_ACCESS.set(true);
        assertEquals(2, panel.getTooltip().size());
        ARCANE_ESSENTIA_ACCESS.set(false);
    }
}
