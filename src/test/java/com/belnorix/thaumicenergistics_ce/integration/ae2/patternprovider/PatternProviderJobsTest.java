/*
 * Checks that pattern providers from AE2 and from several addons gain an essentia card slot. With
 * it they push essentia inputs into a neighbouring jar, take essentia back through a return
 * storage, and either hand it to the network or drop it as phials. movesEssentia is the shared
 * scenario: refused without the card, accepted with it, and refused again with the config switch
 * off. Each test then checks where the 25 returned points go. block() creates providers by
 * registry id, places them and joins them to the world grid, and returned() measures what one grid
 * tick brings back.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.security.IActionSource;
import appeng.api.parts.IPartItem;
import appeng.api.stacks.KeyCounter;
import appeng.blockentity.crafting.PatternProviderBlockEntity;
import appeng.blockentity.grid.AENetworkedBlockEntity;
import appeng.core.definitions.AEBlockEntities;
import appeng.core.definitions.AEItems;
import appeng.me.Grid;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.PatternProviderMenu;
import appeng.menu.slot.AppEngSlot;
import appeng.parts.crafting.PatternProviderPart;
import appeng.util.inv.AppEngInternalInventory;

import com.belnorix.thaumicenergistics_ce.TestWorld;
import com.belnorix.thaumicenergistics_ce.config.ThEConfig;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCapabilities;
import com.leclowndu93150.thaumaturge.api.transaction.Transaction;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;
import com.moakiee.ae2lt.blockentity.PigmeePatternProviderBlockEntity;
import com.moakiee.ae2lt.logic.provider.OverloadedPatternProviderLogic;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.pedroksl.advanced_ae.common.entities.AdvPatternProviderEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PatternProviderJobsTest {
    /**
     * A lambda pattern whose only method returns null; the tests care only about the inputs pushed
     * with it.
     */
    static final IPatternDetails PATTERN = () -> null;
    static TestWorld world;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        world = TestWorld.start(dir, "advanced_ae", "ae2lt", "extendedae");
    }

    /**
     * Two input counters, an empty one first and one holding aqua, so the essentia sits in the
     * second input of the push.
     */
    static KeyCounter[] aqua(long amount) {
        var counter = new KeyCounter();
        counter.add(world.key(TTAspects.AQUA), amount);
        return new KeyCounter[] {new KeyCounter(), counter};
    }

    static ItemStack card() {
        return new ItemStack(TECEItems.ESSENTIA_ACCESS_CARD.get());
    }

    /** The card first, then the returned essentia as phials. */
    static List<Integer> phials(List<ItemStack> drops) {
        assertTrue(drops.getFirst().is(TECEItems.ESSENTIA_ACCESS_CARD.get()));
        // Skips the card and reads the aqua amount of each remaining drop, giving e.g. [10, 10, 5]
        // for a 25-point buffer.
        return drops.stream().skip(1).map(phial -> phial.get(TTDataComponents.ESSENTIA.get()).amount(world.aspect(TTAspects.AQUA))).toList();
    }

    static PatternProviderBlockEntity provider() {
        // Not placed in a level or connected to a grid; used for save and load copies and for
        // menus.
        return new PatternProviderBlockEntity(AEBlockEntities.PATTERN_PROVIDER, BlockPos.ZERO, null);
    }

    @SuppressWarnings("unchecked")
    static <T extends AENetworkedBlockEntity> T block(String mod, String path, BlockPos pos) {
        // An unchecked cast, so the caller's declared type must match what the registry id
        // creates. The entity is placed and joined to the world grid, so a test that wants its own
        // grid connects it again.
        var be = (T) BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath(mod, path)).create(pos, null);
        world.level.setBlockEntity(be);
        be.connect(world.grid);
        return be;
    }

    /** Refused without the card; with it, into a jar above and back; refused with the switch off. */
    static void movesEssentia(Object host, BlockPos pos, ModConfigSpec.BooleanValue toggle, Predicate<KeyCounter[]> push) {
        // Turns any of the host kinds into the common essentia view used in the steps below.
        var provider = PatternProviderAddonCompat.provider(host);
        // A jar of 30 aqua directly above the provider, where pushes go; returns come in through
        // the provider's own UP-face capability.
        var jar = world.jar(pos.relative(Direction.UP), 100, TTAspects.AQUA, 30);
        var returns = world.level.getCapability(EssentiaCapabilities.STORAGE, pos, Direction.UP);
        var aqua = world.aspect(TTAspects.AQUA);
        // The same 5-aqua push is first refused for lack of the card, then accepted once the card
        // sits in slot 0.
        assertFalse(push.test(aqua(5)));
        assertTrue(provider.essentiaCardInventory().insertItem(0, card(), false).isEmpty());
        assertTrue(push.test(aqua(5)));
        // 30 + 5 = 35, so the push went into the jar.
        assertEquals(35, jar.storage().amount(aqua));
        // All 25 points taken from the jar fit into the return side and end up in buffer slot 0 as
        // one 25-point stack.
        assertEquals(25, returns.insert(aqua, jar.storage().extract(aqua, 25, false), false));
        assertEquals(25, provider.essentiaBuffer().getStack(0).amount());
        // With the switch off, both directions stop: pushes fail and the return storage takes 0.
        toggle.set(false);
        assertFalse(push.test(aqua(5)));
        assertEquals(0, returns.insert(aqua, 5, false));
        toggle.set(true);
    }

    /** What one tick of the world's grid brings back into its network. */
    static long returned() {
        var network = world.grid.getInventory();
        // Measured as a difference, so only the tick's effect counts and not aqua that was already
        // there.
        long before = network.getAvailableStacks().get(world.key(TTAspects.AQUA));
        world.grid.tick();
        return network.getAvailableStacks().get(world.key(TTAspects.AQUA)) - before;
    }

    @Test
    void ae2ProviderMovesEssentiaWithItsCard() {
        PatternProviderBlockEntity provider = block("ae2", "pattern_provider", new BlockPos(10, 0, 0));
        // A separate grid with no aqua, so the 25 seen after its tick can only be the returned
        // buffer.
        var grid = new Grid(100, 100);
        provider.connect(grid);
        movesEssentia(provider, provider.getBlockPos(), ThEConfig.PATTERN_PROVIDER_AE2, in -> provider.getLogic().pushPattern(PATTERN, in));
        // A save and load into an unplaced copy keeps the card and the buffer: its drops list the
        // card, then the 25 points split into phials of 10, 10 and 5.
        var copy = provider();
        copy.loadWithComponents(provider.saveWithoutMetadata(world.level.registryAccess()), world.level.registryAccess());
        List<ItemStack> drops = new ArrayList<>();
        copy.addAdditionalDrops(world.level, BlockPos.ZERO, drops);
        assertEquals(List.of(10, 10, 5), phials(drops));
        // One tick empties slot 0 of the return inventory into the grid, whose aqua rises from 0
        // to 25.
        grid.tick();
        assertNull(provider.getLogic().getReturnInv().getStack(0));
        assertEquals(25, grid.getInventory().getAvailableStacks().get(world.key(TTAspects.AQUA)));
    }

    @Test
    void addonProvidersMoveEssentiaBehindTheirSwitches() {
        AdvPatternProviderEntity advanced = block("advanced_ae", "adv_pattern_provider", new BlockPos(20, 0, 0));
        movesEssentia(advanced, advanced.getBlockPos(), ThEConfig.PATTERN_PROVIDER_ADVANCED_AE, in -> advanced.getLogic().pushPattern(PATTERN, in));
        List<ItemStack> drops = new ArrayList<>();
        // addAdditionalDrops only lists the drops here: the buffer keeps its 25, and the next tick
        // returns them.
        advanced.addAdditionalDrops(world.level, BlockPos.ZERO, drops);
        assertEquals(List.of(10, 10, 5), phials(drops));
        assertEquals(25, returned());
        PigmeePatternProviderBlockEntity pigmee = block("ae2lt", "pigmee_pattern_provider", new BlockPos(30, 0, 0));
        movesEssentia(pigmee, pigmee.getBlockPos(), ThEConfig.PATTERN_PROVIDER_LIGHTNING, in -> pigmee.pushPattern(PATTERN, in));
        assertEquals(25, returned());
        var cable = world.cable(new BlockPos(40, 0, 0));
        // The cast is needed because the registry returns a plain Item; this part mounts on the
        // cable facing up, so its position is the cable's.
        PatternProviderPart part = cable.addPart((IPartItem<PatternProviderPart>) BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath("extendedae", "ex_pattern_provider_part")), Direction.UP);
        movesEssentia(part, cable.getBlockPos(), ThEConfig.PATTERN_PROVIDER_EXTENDED_AE, in -> part.getLogic().pushPattern(PATTERN, in));
        assertEquals(25, returned());

        PatternProviderBlockEntity block = block("ae2lt", "overloaded_pattern_provider", new BlockPos(50, 0, 0));
        var overloaded = (OverloadedPatternProviderLogic) block.getLogic();
        var overflow = overloaded.getReturnInv();
        var source = IActionSource.empty();
        // Before any card, the overloaded logic's overflow inventory refuses aqua and a batch of 3
        // pushes reports 0.
        assertEquals(0, overflow.insert(world.key(TTAspects.AQUA), 5, Actionable.MODULATE, source));
        assertEquals(0, overloaded.pushBatch(PATTERN, aqua(5), 3));
        movesEssentia(block, block.getBlockPos(), ThEConfig.PATTERN_PROVIDER_LIGHTNING, in -> overloaded.pushPattern(PATTERN, in));
        // With the card, the overflow accepts 5 aqua as well.
        assertEquals(5, overflow.insert(world.key(TTAspects.AQUA), 5, Actionable.MODULATE, source));
        drops.clear();
        overloaded.addDrops(drops);
        // The overflow's 5 becomes its own phial after the buffer's 10, 10 and 5, and one tick
        // returns 25 + 5 = 30.
        assertEquals(List.of(10, 10, 5, 5), phials(drops));
        assertEquals(30, returned());
    }

    @Test
    void cardSlotTakesOnlyTheCard() {
        var provider = provider();
        // The anonymous subclass adds one more upgrade slot, so the menu has the card slot at
        // index 0 and an ordinary slot at index 1 to compare against.
        var menu = new PatternProviderMenu(null, 1, world.player.getInventory(), provider) {{
            addSlot(new AppEngSlot(new AppEngInternalInventory(null, 1, 64), 0), SlotSemantics.UPGRADE);
        }};
        var cardSlot = menu.getSlots(SlotSemantics.UPGRADE).get(0);
        var other = menu.getSlots(SlotSemantics.UPGRADE).get(1);
        // Each slot refuses the other's item: the card slot refuses a speed card, and the plain
        // slot refuses the card.
        assertFalse(cardSlot.mayPlace(new ItemStack(AEItems.SPEED_CARD)));
        assertFalse(other.mayPlace(card()));
        // Shift-moving a stack of 2 cards puts exactly 1 into the card slot and none into the
        // other slot.
        world.player.getInventory().setItem(0, card().copyWithCount(2));
        menu.quickMoveStack(world.player, 0);
        assertEquals(1, cardSlot.getItem().getCount());
        assertTrue(other.getItem().isEmpty());
        ThEConfig.PATTERN_PROVIDER_AE2.set(false);
        // With the AE2 switch off, the card slot refuses even the card.
        assertFalse(cardSlot.mayPlace(card()));
        ThEConfig.PATTERN_PROVIDER_AE2.set(true);
    }

    @Test
    void returnStorageRollsBackSimulatedAndAbortedInserts() {
        // The logic of an unconnected provider is cast to the essentia interface so that its
        // buffer can be read directly.
        var provider = (EssentiaPatternProvider) provider().getLogic();
        provider.essentiaCardInventory().insertItem(0, card(), false);
        var aqua = world.aspect(TTAspects.AQUA);
        // A simulated insert reports 5 but must leave the buffer empty, which is checked after the
        // transaction.
        assertEquals(5, provider.essentiaReturnStorage().insert(aqua, 5, true));
        // Inside the root transaction the buffer shows 5; closing it without a commit rolls the
        // insert back.
        try (var transaction = Transaction.openRoot()) {
            assertEquals(5, provider.essentiaReturnStorage().insert(aqua, 5, transaction));
            assertEquals(5, provider.essentiaBuffer().getStack(0).amount());
        }
        assertTrue(provider.essentiaBuffer().isEmpty());
    }
}
