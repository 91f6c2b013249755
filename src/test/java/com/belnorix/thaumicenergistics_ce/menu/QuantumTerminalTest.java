/*
 * Checks that wireless essentia and arcane terminals carrying the quantum card and a tuned
 * singularity reach a second network through a registered quantum bridge, fall back to the
 * access-point network when that link goes, and report the link in their item tooltip. The static
 * fixture builds two networks: world.grid, filled by TerminalJobsTest.fill with speed cards, aqua
 * and an access point at (0, 9, 0), and bridgeGrid, holding only 5 ignis and reached through the
 * bridge node registered under key -7. Because the two networks hold different keys, the set a
 * terminal sees tells which one it is on. Tests share the static world, player position and bridge
 * power, so each sets the position and power it needs before opening a terminal.
 */
package com.belnorix.thaumicenergistics_ce.menu;

import static com.belnorix.thaumicenergistics_ce.menu.TerminalJobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.features.Locatables;
import appeng.api.ids.AEComponents;
import appeng.api.networking.security.IActionSource;
import appeng.core.definitions.AEItems;
import appeng.core.localization.GuiText;
import appeng.me.*;
import appeng.items.tools.powered.WirelessTerminalItem;
import appeng.menu.SlotSemantics;
import appeng.menu.me.common.MEStorageMenu;

import com.belnorix.thaumicenergistics_ce.TestWorld;
import com.belnorix.thaumicenergistics_ce.item.*;
import com.belnorix.thaumicenergistics_ce.registry.*;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class QuantumTerminalTest {
    static TestWorld world;
    /**
     * A network kept apart from world.grid whose only contents are the 5 ignis inserted in start,
     * so a view holding ignis means the terminal is linked through the bridge.
     */
    static Grid bridgeGrid = new Grid(10_000, 20_000);
    static ManagedGridNode bridge = new ManagedGridNode(null);

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        // Started with "ae2wtlib"; TerminalJobsTest starts without it and sees the wireless
        // essentia terminal with two upgrade slots and no singularity slot, which would fail the
        // slot-count assertion in quantum().
        world = TestWorld.start(dir, "ae2wtlib");
        fill(world);
        bridge.connect(bridgeGrid);
        bridgeGrid.getInventory().insert(world.key(TTAspects.IGNIS), 5, Actionable.MODULATE, IActionSource.empty());
        // The host is the method reference bridge::getNode, so each lookup asks the managed node
        // afresh; the second test unregisters and re-registers this same key -7.
        Locatables.quantumNetworkBridges().register(world.level, -7, bridge::getNode);
    }

    /**
     * Returns a fresh quantum entangled singularity; only a tuned one carries entangled id 7, and
     * the untuned one is what gives the tooltip test its unlinked line.
     */
    static ItemStack singularity(boolean tuned) {
        var singularity = AEItems.QUANTUM_ENTANGLED_SINGULARITY.stack();
        if (tuned) singularity.set(AEComponents.ENTANGLED_SINGULARITY_ID, 7L);
        return singularity;
    }

    /**
     * Opens the terminal from inventory slot 0 through TerminalJobsTest.wireless, fits the quantum
     * card into the first of its three upgrade slots and a tuned singularity into the singularity
     * slot, then runs one view so the client has been synced before the menu is returned.
     */
    static MEStorageMenu quantum(WirelessTerminalItem item) {
        var menu = wireless(world, item);
        assertEquals(3, menu.getSlots(SlotSemantics.UPGRADE).size());
        menu.getSlots(SlotSemantics.UPGRADE).getFirst().set(new ItemStack(QuantumTerminalSupport.card()));
        menu.getSlots(MenuEssentiaTerminalBase.QUANTUM_SINGULARITY).getFirst().set(singularity(true));
        view(world, menu);
        return menu;
    }

    @Test
    void quantumBridgeLinksWithoutAnAccessPoint() {
        // Moves the player to x = 100, away from the access point at (0, 9, 0); the view then
        // holding only ignis shows the terminal is on bridgeGrid rather than the access point's
        // world.grid.
        world.player.setPos(new BlockPos(100, 0, 0));
        bridgeGrid.setPower(10_000);
        var menu = quantum(TECEItems.WIRELESS_ESSENTIA_TERMINAL.get());
        assertEquals(Set.of(world.key(TTAspects.IGNIS)), view(world, menu));
        // The same stack object is read again after the next view, so both energy asserts see the
        // item's stored energy as the menu changes it in place.
        var stack = world.player.getInventory().getItem(0);
        assertEquals(955, stack.get(AEComponents.STORED_ENERGY));
        // Between the two energy asserts bridgeGrid goes from 15,000 to 10,000, a drop of 5,000,
        // while the item goes from 955 to 5932.5, a gain of 4,977.5.
        bridgeGrid.setPower(15_000);
        view(world, menu);
        assertEquals(10_000, bridgeGrid.getStoredPower());
        assertEquals(5932.5, stack.get(AEComponents.STORED_ENERGY));
        // quantum() puts a new stack in slot 0 and opens a new menu, so this arcane terminal
        // replaces the essentia terminal tested above.
        var arcane = (QuantumWirelessTerminalMenuHost<?>) quantum(TECEItems.WIRELESS_ARCANE_CRAFTING_TERMINAL.get()).getHost();
        assertSame(bridgeGrid, arcane.getActionableNode().getGrid());
    }

    @Test
    void quantumHostFallsBackWhenTheBridgeGoesOrLosesPower() {
        // At the origin the test expects the access point's world.grid to be the fallback; compare
        // the first test, which moves to x = 100.
        world.player.setPos(BlockPos.ZERO);
        bridgeGrid.setPower(10_000);
        var host = (QuantumWirelessTerminalMenuHost<?>) quantum(TECEItems.WIRELESS_ESSENTIA_TERMINAL.get()).getHost();
        assertSame(bridgeGrid, host.getActionableNode().getGrid());
        // Removing the bridge is seen without a tick: quantumConnected turns false and the
        // actionable node comes from world.grid straight after.
        Locatables.quantumNetworkBridges().unregister(world.level, -7);
        assertFalse(host.quantumConnected());
        assertSame(world.grid, host.getActionableNode().getGrid());
        // Re-registering is followed by host.tick() before the check, unlike the removal above,
        // which needs no tick.
        Locatables.quantumNetworkBridges().register(world.level, -7, bridge::getNode);
        host.tick();
        assertTrue(host.quantumConnected());
        // With bridgeGrid's power at 0 the host again reports world.grid, also without a tick,
        // though the bridge is still registered.
        bridgeGrid.setPower(0);
        assertSame(world.grid, host.getActionableNode().getGrid());
    }

    @Test
    void tooltipShowsConnectedOnlyWithTheCardAndATunedSingularity() {
        var item = TECEItems.WIRELESS_ESSENTIA_TERMINAL.get();
        var stack = new ItemStack(item);
        // The card goes straight into the item's upgrade inventory slot 0 of a bare stack that is
        // never opened as a menu; false means the insert is not simulated.
        item.getUpgrades(stack).insertItem(0, new ItemStack(QuantumTerminalSupport.card()), false);
        var lines = new ArrayList<Component>();
        // Both passes append to the same list, untuned first, so the expected list pairs the
        // unlinked line with the untuned singularity and the connected line with the tuned one;
        // each pass must add exactly one line for the sizes to match.
        for (var tuned : List.of(false, true)) {
            stack.set(TECEDataComponents.QUANTUM_SINGULARITY.get(), ItemContainerContents.fromItems(List.of(singularity(tuned))));
            item.appendHoverText(stack, null, lines, null);
        }
        // The connected line is compared as its raw translation key, the string the test expects
        // getString to give here.
        assertEquals(List.of(GuiText.Unlinked.text().getString(), "item.thaumicenergistics_ce.wireless_terminal.connected"),
                lines.stream().map(Component::getString).toList());
    }
}
