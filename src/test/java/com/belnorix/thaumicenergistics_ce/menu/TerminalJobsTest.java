/*
 * Holds the shared helpers that build a filled network, open wired and wireless terminals and read
 * what a client would see, and uses them to test how essentia shows in AE2 terminals and the
 * storage monitor. fill puts an access point at (0, 9, 0) on world.grid with 3 speed cards and 50
 * aqua; wireless links each terminal it opens to that same position, and terminal places each
 * wired terminal on its own cable at (x, 0, 5). view is how every test reads contents: it
 * broadcasts, applies every sent packet on the client and clears the outbox. QuantumTerminalTest
 * and TerminalScreensClientTest import these helpers statically. The config flags
 * RESTRICT_ESSENTIA_VISIBILITY and ARCANE_ESSENTIA_ACCESS are global, so each test that sets one
 * puts it back to false at its end.
 */
package com.belnorix.thaumicenergistics_ce.menu;

import static com.belnorix.thaumicenergistics_ce.config.ThEConfig.*;
import static com.leclowndu93150.thaumaturge.api.aspect.TTAspects.*;
import static com.leclowndu93150.thaumaturge.registry.TTDataComponents.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.ids.AEComponents;
import appeng.api.networking.security.IActionSource;
import appeng.api.parts.IPartItem;
import appeng.api.stacks.*;
import appeng.blockentity.networking.WirelessAccessPointBlockEntity;
import appeng.core.definitions.*;
import appeng.core.network.clientbound.MEInventoryUpdatePacket;
import appeng.items.tools.powered.WirelessTerminalItem;
import appeng.me.Grid;
import appeng.menu.SlotSemantics;
import appeng.menu.locator.ItemMenuHostLocator;
import appeng.menu.me.common.MEStorageMenu;
import appeng.parts.AEBasePart;
import appeng.parts.reporting.TerminalPart;

import com.belnorix.thaumicenergistics_ce.TestWorld;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;
import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.registry.TTItems;

import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class TerminalJobsTest {
    /**
     * A speed card key, the non-essentia entry that stays visible when essentia is hidden.
     */
    static final AEKey ITEM = AEItemKey.of(AEItems.SPEED_CARD.stack());
    static TestWorld world;
    /**
     * The aqua key returned by fill, kept to compare against views and monitor displays.
     */
    static AEKey aqua;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        world = TestWorld.start(dir);
        aqua = fill(world);
    }

    static AEKey fill(TestWorld world) {
        // (0, 9, 0) matches the link target that wireless writes into every terminal it opens.
        var point = new WirelessAccessPointBlockEntity(new BlockPos(0, 9, 0));
        world.level.setBlockEntity(point);
        point.connect(world.grid);
        // Three speed cards and 50 aqua; the storage monitor test expects the monitor to show this
        // 50 for aqua.
        world.grid.getInventory().insert(ITEM, 3, Actionable.MODULATE, IActionSource.empty());
        world.grid.getInventory().insert(world.key(AQUA), 50, Actionable.MODULATE, IActionSource.empty());
        return world.key(AQUA);
    }

    /** The client's view after a menu tick. */
    static Set<AEKey> view(TestWorld world, MEStorageMenu menu) {
        // broadcastChanges queues packets on the fake player connection; the next line applies
        // each one to the client menu.
        menu.broadcastChanges();
        // The cast assumes every queued packet is an MEInventoryUpdatePacket.
        world.player.connection.sent.forEach(p -> ((MEInventoryUpdatePacket) p).handleOnClient(world.player));
        // Clearing the outbox keeps packets from one call out of the next, which the packet
        // asserts in resyncsOnlyOnAFlipAndSendsAnEmptyFullUpdate rely on.
        world.player.connection.sent.clear();
        // Returns the client's keys only, without amounts.
        return menu.getClientStacks().keySet();
    }

    /** A linked wireless terminal opened from inventory slot 0. */
    static MEStorageMenu wireless(TestWorld world, WirelessTerminalItem item) {
        // Puts the terminal in slot 0 with 1000.0 stored energy and a link to fill's access point;
        // openFromInventory is given that same slot, and a false return fails the test at once.
        var stack = new ItemStack(item);
        stack.set(AEComponents.STORED_ENERGY, 1000.0);
        stack.set(AEComponents.WIRELESS_LINK_TARGET, new BlockPos(0, 9, 0));
        world.player.getInventory().setItem(0, stack);
        assertTrue(item.openFromInventory(world.player, ItemMenuHostLocator.forInventorySlot(0), false));
        return (MEStorageMenu) world.player.containerMenu;
    }

    /**
     * x keeps cables apart, 0 to 3 in this class, so no two tests place a part at the same
     * position; opening the part with onUseWithoutItem sets the player's containerMenu, which is
     * then returned.
     */
    static MEStorageMenu terminal(TestWorld world, Grid grid, int x, IPartItem<? extends TerminalPart> part) {
        var cable = world.cable(new BlockPos(x, 0, 5));
        cable.connect(grid);
        cable.addPart(part, Direction.UP).onUseWithoutItem(world.player, null);
        return (MEStorageMenu) world.player.containerMenu;
    }

    @Test
    void storageMonitorIsSetToEssentia() {
        var pos = new BlockPos(0, 0, 3);
        // A fresh cable at (0, 0, 3) carrying a storage monitor facing up; use clicks it with the
        // given stack in the main hand.
        var monitor = world.cable(pos).addPart(AEParts.STORAGE_MONITOR.get(), Direction.UP);
        Predicate<ItemStack> use = stack -> monitor.onUseItemOn(stack, world.player, InteractionHand.MAIN_HAND, null);
        var wrench = AEItems.CERTUS_QUARTZ_WRENCH.stack();
        var phial = new ItemStack(TTItems.PHIAL.get());
        var two = phial.copy();
        var filter = phial.copy();
        // filter carries only an aspect filter for ignis and no essentia, phial holds 5 aqua, and
        // two holds both aqua and ignis.
        filter.set(ASPECT_FILTER.get(), IGNIS);
        phial.set(ESSENTIA.get(), AspectList.EMPTY.add(world.aspect(AQUA), 5));
        two.set(ESSENTIA.get(), phial.get(ESSENTIA.get()).add(world.aspect(IGNIS), 5));
        // The filter phial sets the monitor to the ignis key even though the network holds no
        // ignis.
        assertTrue(use.test(filter));
        assertEquals(world.key(IGNIS), monitor.getDisplayed());
        assertTrue(use.test(phial));
        // The amount is the network's 50 aqua from fill, not the 5 in the phial.
        assertEquals(50, monitor.getAmount());
        // The wrench locks the monitor; while locked the filter click is refused and aqua stays
        // shown.
        assertTrue(use.test(wrench) && monitor.isLocked());
        assertFalse(use.test(filter));
        assertEquals(aqua, monitor.getDisplayed());
        // A second wrench click unlocks it, and only if that returns true does the empty-hand
        // click run, since && short-circuits; that click clears the display to null with amount 0.
        assertTrue(use.test(wrench) && monitor.onUseWithoutItem(world.player, null));
        assertEquals(0, monitor.getAmount());
        assertNull(monitor.getDisplayed());
        // With two aspects in the phial the monitor shows an item key instead of an essentia key.
        use.test(two);
        assertInstanceOf(AEItemKey.class, monitor.getDisplayed());
        // A protected position refuses the click; the flag is cleared before the last check so
        // there only the disconnected monitor refuses it.
        world.level.setProtected(pos, true);
        assertFalse(use.test(phial));
        world.level.setProtected(pos, false);
        monitor.connect(null);
        assertFalse(use.test(phial));
    }

    @Test
    void ordinaryTerminalHidesEssentiaWhileRestricted() {
        // A plain AE2 terminal on world.grid at x = 0, which has no upgrade slots for the access
        // card.
        var menu = terminal(world, world.grid, 0, AEParts.TERMINAL.get());
        assertTrue(menu.getSlots(SlotSemantics.UPGRADE).isEmpty());
        assertEquals(Set.of(ITEM, aqua), view(world, menu));
        // With the flag set, the next view drops aqua while the speed card stays.
        RESTRICT_ESSENTIA_VISIBILITY.set(true);
        assertEquals(Set.of(ITEM), view(world, menu));
        // Interacting with the hidden aqua key leaves nothing on the cursor; getCarried is
        // expected to be null.
        menu.handleNetworkInteraction(world.player, aqua, null);
        assertNull(menu.getCarried());
        RESTRICT_ESSENTIA_VISIBILITY.set(false);
    }

    @Test
    void resyncsOnlyOnAFlipAndSendsAnEmptyFullUpdate() {
        // A separate grid holding only 5 aqua, so hiding essentia empties the view entirely and
        // the full update carries no stacks.
        var grid = new Grid(10, 20);
        grid.getInventory().insert(aqua, 5, Actionable.MODULATE, IActionSource.empty());
        var menu = terminal(world, grid, 1, AEParts.TERMINAL.get());
        assertEquals(Set.of(aqua), view(world, menu));
        // A second broadcast with nothing changed must send no packet at all.
        menu.broadcastChanges();
        assertEquals(List.of(), world.player.connection.sent);
        RESTRICT_ESSENTIA_VISIBILITY.set(true);
        // Flipping the flag sends exactly one packet, built with true and an empty stack list, the
        // empty full update the test name describes.
        menu.broadcastChanges();
        assertEquals(List.of(new MEInventoryUpdatePacket(true, menu.containerId, List.of(), 0, null)), world.player.connection.sent);
        assertEquals(Set.of(), view(world, menu));
        RESTRICT_ESSENTIA_VISIBILITY.set(false);
    }

    @Test
    void arcaneTerminalShowsEssentiaWithAccessAndTheCard() {
        var menu = terminal(world, world.grid, 2, TECEItems.ARCANE_CRAFTING_TERMINAL.get());
        // Access alone is not enough: without the card the arcane terminal shows only the speed
        // card.
        ARCANE_ESSENTIA_ACCESS.set(true);
        assertEquals(Set.of(ITEM), view(world, menu));
        // The card goes into the host's upgrade slot 0 directly, not simulated, rather than
        // through the menu slot.
        menu.getHost().getUpgrades().insertItem(0, new ItemStack(TECEItems.ESSENTIA_ACCESS_CARD.get()), false);
        assertEquals(Set.of(ITEM, aqua), view(world, menu));
        // Turning access off hides aqua again although the card is still in its slot.
        ARCANE_ESSENTIA_ACCESS.set(false);
        assertEquals(Set.of(ITEM), view(world, menu));
    }

    @Test
    void wirelessEssentiaTerminalOpensThroughAnAccessPoint() {
        // Even with visibility restricted the essentia terminal shows aqua; without "ae2wtlib" it
        // has two upgrade slots and no singularity slot, against three and one in
        // QuantumTerminalTest.
        RESTRICT_ESSENTIA_VISIBILITY.set(true);
        var menu = wireless(world, TECEItems.WIRELESS_ESSENTIA_TERMINAL.get());
        assertInstanceOf(MenuEssentiaTerminalBase.class, menu);
        assertEquals(2, menu.getSlots(SlotSemantics.UPGRADE).size());
        assertTrue(menu.getSlots(MenuEssentiaTerminalBase.QUANTUM_SINGULARITY).isEmpty());
        assertEquals(Set.of(ITEM, aqua), view(world, menu));
        RESTRICT_ESSENTIA_VISIBILITY.set(false);
    }

    @Test
    void arcaneTerminalsTakeTheCardOnlyWithArcaneAccess() {
        var card = new ItemStack(TECEItems.ESSENTIA_ACCESS_CARD.get());
        var wired = terminal(world, world.grid, 3, TECEItems.ARCANE_CRAFTING_TERMINAL.get());
        // Runs the same checks on the wired terminal at x = 3 and on a wireless arcane terminal;
        // each slot refuses the card until access is on and keeps it after access is off, which
        // the save check below relies on for the wired one.
        for (var menu : List.of(wired, wireless(world, TECEItems.WIRELESS_ARCANE_CRAFTING_TERMINAL.get()))) {
            assertInstanceOf(MenuArcaneCraftingTerminal.class, menu);
            assertTrue(menu.getSlots(MenuEssentiaTerminalBase.QUANTUM_SINGULARITY).isEmpty());
            var slot = menu.getSlots(SlotSemantics.UPGRADE).getFirst();
            assertFalse(slot.mayPlace(card));
            ARCANE_ESSENTIA_ACCESS.set(true);
            assertTrue(slot.mayPlace(card));
            slot.set(card.copy());
            ARCANE_ESSENTIA_ACCESS.set(false);
        }
        // the wired terminal's own slot keeps the card across a save and drops it when broken
        var tag = new CompoundTag();
        ((AEBasePart) wired.getHost()).writeToNBT(tag, world.level.registryAccess());
        // A freshly created part that only gets the card through the tag written above;
        // addAdditionalDrops on it must then list the card first.
        var loaded = TECEItems.ARCANE_CRAFTING_TERMINAL.get().createPart();
        loaded.readFromNBT(tag, world.level.registryAccess());
        var drops = new ArrayList<ItemStack>();
        loaded.addAdditionalDrops(drops, false);
        assertTrue(drops.getFirst().is(card.getItem()));
    }
}
