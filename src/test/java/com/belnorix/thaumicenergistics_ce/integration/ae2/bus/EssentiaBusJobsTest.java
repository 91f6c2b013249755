/*
 * Drives essentia import, export and storage buses on a shared test world and checks essentia
 * amounts, grid power and saved state against the network. Each test builds its own Grid with a
 * starting stock through grid(). bus() then places a cable at a distinct x, connects it to that
 * grid and mounts a part facing south with the essentia access card in upgrade slot 0, so the
 * target jar sits at z = 1 on the same x. Nothing moves until a test calls tick() on the grid. A
 * config switch turned off is turned back on before the test goes on, because ThEConfig values
 * outlive each test.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.bus;

import static appeng.api.config.Actionable.MODULATE;
import static com.leclowndu93150.thaumaturge.api.aspect.TTAspects.AQUA;
import static com.leclowndu93150.thaumaturge.api.aspect.TTAspects.IGNIS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.parts.IPartItem;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import appeng.core.definitions.AEItems;
import appeng.core.definitions.AEParts;
import appeng.me.Grid;
import appeng.menu.implementations.IOBusMenu;
import appeng.menu.implementations.StorageBusMenu;
import appeng.parts.automation.ExportBusPart;
import appeng.parts.automation.UpgradeablePart;
import appeng.util.SettingsFrom;

import com.belnorix.thaumicenergistics_ce.TestWorld;
import com.belnorix.thaumicenergistics_ce.config.ThEConfig;
import com.belnorix.thaumicenergistics_ce.network.EssentiaBusConfigPayload;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;
import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaStorage;
import com.leclowndu93150.thaumaturge.api.transaction.TransactionContext;
import com.leclowndu93150.thaumaturge.content.essentia.BlockEntityJar;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EssentiaBusJobsTest {
    static final IActionSource SOURCE = IActionSource.empty();
    /**
     * Shared by every test in the class and started once in start() before any test runs, so tests
     * keep apart by placing their blocks at different x values.
     */
    static TestWorld world;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        world = TestWorld.start(dir);
    }

    @Test
    void importBusPullsEssentiaPayingPower() {
        // Jar of capacity 100 holding 20 aqua, just south of the cable at the origin; this test
        // uses the world's own grid rather than grid().
        var jar = world.jar(new BlockPos(0, 0, 1), 100, AQUA, 20);
        jar.storage().insert(world.aspect(IGNIS), 5, false);
        var cable = world.cable(BlockPos.ZERO);
        var bus = cable.addPart(AEParts.IMPORT_BUS.get(), Direction.SOUTH);
        bus.getUpgrades().insertItem(0, card(), false);
        // Power is read before the tick so that one import's cost can be measured: 8 aqua move and
        // 80 power is spent, which is 10 per point.
        double power = world.grid.getStoredPower();
        world.grid.tick();
        var stored = world.grid.getInventory().getAvailableStacks();
        assertEquals(8, stored.get(world.key(AQUA)));
        assertEquals(12, jar.storage().amount(world.aspect(AQUA)));
        assertEquals(power - 80, world.grid.getStoredPower(), 1e-6);
        // saved and loaded, it still imports essentia, and takes speed cards
        var tag = new CompoundTag();
        bus.writeToNBT(tag, world.level.registryAccess());
        // The part is removed and a fresh one added before readFromNBT, so the card has to come
        // back from the tag alone for the next tick to import.
        cable.removePart(Direction.SOUTH);
        var loaded = cable.addPart(AEParts.IMPORT_BUS.get(), Direction.SOUTH);
        loaded.readFromNBT(tag, world.level.registryAccess());
        assertTrue(loaded.getUpgrades().insertItem(1, new ItemStack(AEItems.SPEED_CARD), false).isEmpty());
        world.grid.tick();
        // With the speed card, one tick drains the remaining 12 aqua, more than the 8 the first
        // tick moved.
        assertEquals(0, jar.storage().amount(world.aspect(AQUA)));
    }

    @Test
    void exportBusChargesAWholeOperationForAPartOne() {
        var grid = grid(20, 100);
        var jar = world.jar(new BlockPos(10, 0, 1), 200, AQUA, 0);
        var bus = exportBus(grid, 10);
        bus.getUpgrades().insertItem(1, new ItemStack(AEItems.SPEED_CARD), false);
        bus.getConfig().setStack(1, new GenericStack(world.key(IGNIS), 1));
        grid.tick();
        // 20 points of aqua take 3 of the 8 operations, leaving 5 (40 points) for ignis
        assertEquals(20, amount(jar, AQUA));
        // Ignis is capped by the operations left over, not by its 100 in stock or by the jar's 200
        // capacity.
        assertEquals(40, amount(jar, IGNIS));
        assertEquals(10_000 - 600, grid.getStoredPower(), 1e-6);
    }

    @Test
    void exportReturnsWhatTheTargetRefusesWithItsPower() {
        // halfJar simulates taking everything but really takes only half, so the jar ends with 4
        // and the network gets the rest back, holding 16 of its 20. Power falls by 40, the price
        // of the 4 delivered at the 10-per-point rate seen in the import test.
        var grid = grid(20, 0);
        var jar = halfJar(new BlockPos(20, 0, 1));
        exportBus(grid, 20);
        grid.tick();
        assertEquals(4, amount(jar, AQUA));
        assertEquals(16, grid.getInventory().getAvailableStacks().get(world.key(AQUA)));
        assertEquals(10_000 - 40, grid.getStoredPower(), 1e-6);
    }

    @Test
    void storageBusMountsEssentiaOnlyWithTheCard() {
        var grid = grid(0, 0);
        // ItemJar is both an essentia jar and an item MEStorage, so the same block can be mounted
        // either way depending on the card.
        var jar = new ItemJar(new BlockPos(30, 0, 1));
        world.level.setBlockEntity(jar);
        jar.storage().insert(world.aspect(AQUA), 10, false);
        var bus = bus(grid, 30, AEParts.STORAGE_BUS.get());
        var network = grid.getInventory();
        var aqua = world.key(AQUA);
        // With the card in, the jar's aqua shows on the network and takes inserts and extractions:
        // 10 + 5 − 7 leaves 8 in the jar.
        assertEquals(10, network.getAvailableStacks().get(aqua));
        assertEquals(5, network.insert(aqua, 5, MODULATE, SOURCE));
        assertEquals(7, network.extract(aqua, 7, MODULATE, SOURCE));
        assertEquals(8, amount(jar, AQUA));

        // Pulling the card out of slot 0 has to switch the bus over to the item side of the same
        // jar.
        bus.getUpgrades().extractItem(0, 1, false);
        // With the grid limit at 0, the 2 speed cards the network accepts show up through the bus,
        // which means they are stored in ItemJar.
        grid.setLimit(0);
        var item = AEItemKey.of(AEItems.SPEED_CARD);
        assertEquals(2, network.insert(item, 2, MODULATE, SOURCE));
        assertEquals(0, network.getAvailableStacks().get(aqua));
        assertEquals(2, network.getAvailableStacks().get(item));
        // The sum of insert and extract is 0, so both were refused, and the jar still holds the 8
        // from before.
        assertEquals(0, network.insert(aqua, 5, MODULATE, SOURCE) + network.extract(aqua, 5, MODULATE, SOURCE));
        assertEquals(8, amount(jar, AQUA));

        // an old save with the card in upgrade slot 5: moved to a free slot, or kept and dropped
        var registries = world.level.registryAccess();
        // A hand-built tag mimics an old save by writing the card with Slot 5 into an "upgrades"
        // list. The 10 passed to getList is the compound tag type, which it needs in order to
        // return the entry.
        var old = (CompoundTag) card().save(registries);
        old.putInt("Slot", 5);
        var tag = new CompoundTag();
        tag.put("upgrades", new ListTag());
        tag.getList("upgrades", 10).add(old);
        var loaded = AEParts.STORAGE_BUS.get().createPart();
        // Loading has to move the misplaced card into a free upgrade slot, which hasCard then
        // reports.
        loaded.readFromNBT(tag, registries);
        assertTrue(EssentiaBusAccess.hasCard(loaded));
        // A second card at Slot 0 takes the slot the slot-5 card would move to, so that card
        // cannot be installed.
        var installed = old.copy();
        installed.putInt("Slot", 0);
        tag.getList("upgrades", 10).add(installed);
        var full = AEParts.STORAGE_BUS.get().createPart();
        full.readFromNBT(tag, registries);
        var drops = new ArrayList<ItemStack>();
        // addAdditionalDrops lists two stacks, so the card that found no slot is kept for dropping
        // rather than lost.
        full.addAdditionalDrops(drops, false);
        assertEquals(2, drops.size());
    }

    @Test
    void recoveryBufferKeepsRefusedEssentiaThroughSaveAndDismantle() {
        // Limit 0 keeps the grid from taking essentia back, so whatever halfJar refuses can only
        // go into the bus's recovery buffer.
        var grid = grid(20, 0);
        grid.setLimit(0);
        var jar = halfJar(new BlockPos(40, 0, 1));
        var bus = exportBus(grid, 40);
        var buffer = ((EssentiaBusHost) bus).tce$recoveryBuffer();
        // After two ticks the buffer holds the 4 refused points and the jar still holds only 4, so
        // the second tick exported nothing while the buffer held essentia.
        grid.tick();
        grid.tick();
        assertEquals(4, buffer.held().amount());
        assertEquals(4, amount(jar, AQUA));
        // while it holds essentia, an unpowered bus keeps ticking instead of sleeping
        double power = grid.getStoredPower();
        // Stored power is saved and restored around the zero-power tick, so the final power check
        // starts from the same value.
        grid.setPower(0);
        grid.tick();
        assertFalse(grid.isSleeping(bus.getMainNode().getNode()));
        grid.setPower(power);

        // The buffer has to survive two routes: the part tag written by writeToNBT and read into
        // loaded, and the dismantled-item components from exportSettings imported into placed.
        // Each copy's held() must equal the original's.
        var registries = world.level.registryAccess();
        var saved = new CompoundTag();
        bus.writeToNBT(saved, registries);
        var item = DataComponentMap.builder();
        bus.exportSettings(SettingsFrom.DISMANTLE_ITEM, item);
        var loaded = AEParts.EXPORT_BUS.get().createPart();
        loaded.readFromNBT(saved, registries);
        var placed = AEParts.EXPORT_BUS.get().createPart();
        placed.importSettings(SettingsFrom.DISMANTLE_ITEM, item.build(), world.player);
        for (var part : List.of(loaded, placed)) {
            assertEquals(buffer.held(), ((EssentiaBusHost) part).tce$recoveryBuffer().held());
        }

        // Lifting the limit lets the next tick hand the 4 buffered points back to the grid.
        grid.setLimit(Long.MAX_VALUE);
        grid.tick();
        // returned before any new export, its power refunded
        assertTrue(buffer.isEmpty());
        // The network is back to 16 and the jar still has 4, so the return came before any new
        // export. The net power cost is 40, the same as in the export test where the refused
        // essentia went back at once.
        assertEquals(16, grid.getInventory().getAvailableStacks().get(world.key(AQUA)));
        assertEquals(4, amount(jar, AQUA));
        assertEquals(10_000 - 40, grid.getStoredPower(), 1e-6);
    }

    @Test
    void aspectPickerSetsAndClearsAConfigSlot() {
        var bus = bus(grid(0, 0), 50, AEParts.STORAGE_BUS.get());
        // The payload carries a container id, so this menu has to be the player's open menu for a
        // pick to land.
        var menu = new StorageBusMenu(null, 7, world.player.getInventory(), bus);
        world.player.containerMenu = menu;
        pick(menu.containerId, 2, AQUA.location());
        // A pick stores the aspect as a one-unit GenericStack in the chosen config slot.
        assertEquals(new GenericStack(world.key(AQUA), 1), bus.getConfig().getStack(2));
        // Sending CLEAR instead of an aspect id empties the slot.
        pick(menu.containerId, 2, EssentiaBusConfigPayload.CLEAR);
        assertNull(bus.getConfig().getStack(2));
    }

    @Test
    void importRefusesWithoutCardAccessFilterOrPower() {
        var grid = grid(0, 0);
        var jar = world.jar(new BlockPos(60, 0, 1), 100, AQUA, 20);
        var bus = bus(grid, 60, AEParts.IMPORT_BUS.get());
        // Each of the next three ticks meets one refusal: no card, then the card with BUS_ACCESS
        // off, then an ignis filter on a jar of aqua. The jar keeping all 20 shows that none of
        // them moved anything.
        bus.getUpgrades().extractItem(0, 1, false);
        grid.tick();
        bus.getUpgrades().insertItem(0, card(), false);
        ThEConfig.BUS_ACCESS.set(false);
        grid.tick();
        // Set back at once, because ThEConfig values are shared with later tests.
        ThEConfig.BUS_ACCESS.set(true);
        bus.getConfig().setStack(0, new GenericStack(world.key(IGNIS), 1));
        grid.tick();
        assertEquals(20, amount(jar, AQUA));

        bus.getConfig().setStack(0, null);
        // 35 power pays for 3 points at 10 each but not a fourth, so 3 aqua move (20 → 17) and 5
        // power is left.
        grid.setPower(35);
        grid.tick();
        assertEquals(17, amount(jar, AQUA));
        assertEquals(5, grid.getStoredPower(), 1e-6);
    }

    @Test
    void aspectPickerIgnoresStaleOrUnknownPicks() {
        var bus = exportBus(grid(0, 0), 70);
        var menu = new IOBusMenu(null, 9, world.player.getInventory(), bus);
        world.player.containerMenu = menu;
        // These are four picks that must all be ignored: an unknown aspect id, a container id that
        // is not the open menu's, slot 1 on this bus, and any pick once the card is taken out.
        // Slot 0 keeps the aqua that exportBus set.
        pick(menu.containerId, 0, ResourceLocation.parse("thaumaturge:unknown"));
        pick(menu.containerId + 1, 0, IGNIS.location());
        pick(menu.containerId, 1, IGNIS.location());
        bus.getUpgrades().extractItem(0, 1, false);
        pick(menu.containerId, 0, IGNIS.location());
        assertEquals(new GenericStack(world.key(AQUA), 1), bus.getConfig().getStack(0));
        assertNull(bus.getConfig().getStack(1));
    }

    static ItemStack card() {
        return new ItemStack(TECEItems.ESSENTIA_ACCESS_CARD.get());
    }

    /** A grid of its own holding aqua and ignis. */
    static Grid grid(long aqua, long ignis) {
        // The tests check stored power against 10_000 after using this grid, so that first
        // argument is the starting charge they assume.
        var grid = new Grid(10_000, 20_000);
        grid.getInventory().insert(world.key(AQUA), aqua, MODULATE, SOURCE);
        grid.getInventory().insert(world.key(IGNIS), ignis, MODULATE, SOURCE);
        return grid;
    }

    /** A bus with the card, facing south from a cable at x on the grid. */
    static <P extends UpgradeablePart> P bus(Grid grid, int x, IPartItem<P> item) {
        var cable = world.cable(new BlockPos(x, 0, 0));
        // The cable is connected to the given grid, not the world's, which keeps each test's stock
        // and power separate.
        cable.connect(grid);
        var bus = cable.addPart(item, Direction.SOUTH);
        // The card always goes into upgrade slot 0, and tests that need a bus without it extract
        // it from that slot.
        bus.getUpgrades().insertItem(0, card(), false);
        return bus;
    }

    /**
     * An export bus filtered to aqua in config slot 0, the setup the export tests start from.
     */
    static ExportBusPart exportBus(Grid grid, int x) {
        var bus = bus(grid, x, AEParts.EXPORT_BUS.get());
        bus.getConfig().setStack(0, new GenericStack(world.key(AQUA), 1));
        return bus;
    }

    /**
     * Sent through the world's launcher as if from world.player, so it is handled against that
     * player's open menu.
     */
    static void pick(int containerId, int index, ResourceLocation aspect) {
        world.launcher.send(new EssentiaBusConfigPayload(containerId, index, aspect), world.player);
    }

    static int amount(BlockEntityJar jar, ResourceKey<IAspect> aspect) {
        return jar.storage().amount(world.aspect(aspect));
    }

    /** A jar that offers to take everything but takes only half. */
    static BlockEntityJar halfJar(BlockPos pos) {
        // The real contents live in a separate, unplaced jar entity, and the wrapper below
        // forwards inserts to it.
        var inner = new BlockEntityJar(pos, 100).storage();
        var jar = new BlockEntityJar(pos, 100) {
            @Override
            public IEssentiaStorage storage() {
                // Each call builds a new wrapper, but they all share the one inner storage, so
                // nothing is lost between calls.
                return new IEssentiaStorage() {
                    public int insert(Holder<IAspect> aspect, int amount, boolean simulate) {
                        // Simulated inserts pass the full amount, so the caller expects success.
                        // Real ones pass half, rounded down, e.g. 8 → 4 and 5 → 2.
                        return inner.insert(aspect, simulate ? amount : amount / 2, simulate);
                    }

                    // Extraction and transactional inserts all return 0, so the only way in is the
                    // simple insert above.
                    public int extract(Holder<IAspect> aspect, int amount, boolean simulate) { return 0; }

                    public int insert(Holder<IAspect> aspect, int amount, TransactionContext transaction) { return 0; }

                    public int extract(Holder<IAspect> aspect, int amount, TransactionContext transaction) { return 0; }

                    // Contents read through to the inner storage, which is where the halved
                    // inserts landed.
                    public AspectList contents() { return inner.contents(); }
                };
            }
        };
        world.level.setBlockEntity(jar);
        return jar;
    }

    /** A jar that also holds items, offered to storage buses as an item storage. */
    static final class ItemJar extends BlockEntityJar implements MEStorage {
        /**
         * Counts items only; the jar's aqua stays in the BlockEntityJar storage, so the two kinds
         * are counted apart.
         */
        final KeyCounter items = new KeyCounter();

        ItemJar(BlockPos pos) { super(pos, 100); }

        @Override
        public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
            // Any non-item key gets 0. Items are always reported as accepted in full, but only
            // MODULATE records them, so a simulation leaves the count unchanged.
            if (!(what instanceof AEItemKey)) return 0;
            if (mode == MODULATE) items.add(what, amount);
            return amount;
        }

        /**
         * Copies every counted item into out, which is how the network sees the 2 speed cards in
         * the storage bus test.
         */
        @Override
        public void getAvailableStacks(KeyCounter out) { items.forEach(entry -> out.add(entry.getKey(), entry.getLongValue())); }

        @Override
        public Component getDescription() { return Component.literal("items"); }
    }
}
