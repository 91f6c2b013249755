/*
 * Checks item behaviour on a shared test world. The vis connection card binds to a vis interface
 * part and resolves back to it. The thaumic tools have their tier stats, intrinsic enchantments
 * and refusal of repair, and a recharge pedestal mends tools with vis and charges other items. No
 * mega cell items exist without megacells. use() plays a card on the south face of the origin
 * block through onItemUseFirst, and every card step is driven through it.
 */
package com.belnorix.thaumicenergistics_ce.item;

import static com.belnorix.thaumicenergistics_ce.item.ItemVisConnectionCard.resolve;
import static com.belnorix.thaumicenergistics_ce.registry.TECEItems.*;
import static net.minecraft.core.Direction.SOUTH;
import static net.minecraft.core.component.DataComponents.CUSTOM_DATA;
import static net.minecraft.core.registries.BuiltInRegistries.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.belnorix.thaumicenergistics_ce.*;
import com.leclowndu93150.thaumaturge.api.aura.AuraHelper;
import com.leclowndu93150.thaumaturge.api.items.IRechargable;
import com.leclowndu93150.thaumaturge.content.aura.BlockEntityRechargePedestal;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RepairItemRecipe;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ItemJobsTest {
    /**
     * Messages and tooltips are compared against this prefix plus a suffix with arguments in
     * brackets, e.g. KEY + "bound(0, 0, 0)".
     */
    static final String KEY = "item.thaumicenergistics_ce.vis_connection_card.";
    static TestWorld world;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        world = TestWorld.start(dir);
    }

    static Object use(Player player, ItemStack card) {
        // A hit on the south face of BlockPos.ZERO, where the test cable sits and the part faces.
        var hit = new BlockHitResult(new Vec3(0.5, 0.5, 0.9), SOUTH, BlockPos.ZERO);
        return card.getItem().onItemUseFirst(card, new UseOnContext(player, null, hit));
    }

    @Test
    void visCardBindsAnOutputInterfaceWhileValid() {
        var level = world.level;
        var cable = world.cable(BlockPos.ZERO);
        var part = cable.addPart(VIS_INTERFACE.get(), SOUTH);
        var card = new ItemStack(VIS_CONNECTION_CARD.get());
        // Unrelated custom data on the card, checked later to make sure binding keeps it.
        var kept = new CompoundTag();
        kept.putString("Owner", "Ann");
        card.set(CUSTOM_DATA, CustomData.of(kept));
        var player = world.player;
        // Without sneaking, the card does nothing and passes.
        assertEquals(PASS, use(player, card));
        // A client-side Player whose level holds the cable, used to check that sneaking fails on
        // both sides while the part is not yet an output.
        var client = new Player(new Level(Level.OVERWORLD, true, null));
        client.level().setBlockEntity(cable);
        for (var user : List.of(player, client)) {
            user.setShiftKeyDown(true);
            assertEquals(FAIL, use(user, card));
        }
        // The cable goes back into the server level, which the rest of the test reads.
        level.setBlockEntity(cable);
        // The failure told the player that an output is required.
        assertEquals(KEY + "output_required", player.lastMessage().getString());

        // Using the part empty-handed switches it to output, after which binding succeeds.
        assertTrue(part.onUseWithoutItem(player, null));
        assertEquals(SUCCESS, use(player, card));
        // A written and reloaded copy keeps the output setting.
        var saved = new CompoundTag();
        part.writeToNBT(saved, null);
        var loaded = VIS_INTERFACE.get().createPart();
        loaded.readFromNBT(saved, null);
        assertTrue(loaded.isOutput());
        assertEquals(KEY + "bound(0, 0, 0)", player.lastMessage().getString());
        // Binding keeps the card's existing custom data.
        assertEquals("Ann", card.get(CUSTOM_DATA).copyTag().getString("Owner"));
        var tooltip = new ArrayList<Component>();
        card.getItem().appendHoverText(card, null, tooltip, null);
        // The tooltip holds the hint, then the binding's dimension, position and face.
        assertEquals(List.of(KEY + "bind_hint", KEY + "binding(minecraft:overworld, 0, 0, 0, south)"),
                tooltip.stream().map(Component::getString).toList());
        // resolve returns the bound part itself while every condition holds. Each step below
        // breaks one condition and expects null, then restores it: another dimension, an unloaded
        // chunk, no grid power, the part no longer an output, and the part removed.
        assertSame(part, resolve(level, card));

        assertNull(resolve(new ServerLevel(new ResourceKey<>(null, ThEIds.id("nether")), null), card));
        level.setChunkLoaded(BlockPos.ZERO, false);
        assertNull(resolve(level, card));
        level.setChunkLoaded(BlockPos.ZERO, true);
        world.grid.setPower(0);
        assertNull(resolve(level, card));
        world.grid.setPower(10_000);
        part.setOutput(false);
        assertNull(resolve(level, card));
        part.setOutput(true);
        cable.removePart(SOUTH);
        assertNull(resolve(level, card));
    }

    static ItemStack damaged(Item item) {
        var stack = new ItemStack(item);
        // 20 damage, well below the tools' 960 durability.
        stack.setDamageValue(20);
        return stack;
    }

    @Test
    void toolsHaveTierStatsFortuneAndNoRepair() {
        var tier = ThaumicTools.MATERIAL;
        assertEquals(List.of(960, 7.6F, 2.7F, 14, BlockTags.INCORRECT_FOR_IRON_TOOL), List.of(tier.getUses(), tier.getSpeed(),
                tier.getAttackDamageBonus(), tier.getEnchantmentValue(), tier.getIncorrectBlocksForDrops()));
        var plain = new Item(new Item.Properties().durability(100));
        // A control case: two damaged plain items do match the repair recipe, so the refusals
        // below come from the tools themselves.
        assertTrue(new RepairItemRecipe().matches(List.of(damaged(plain), damaged(plain))));
        for (var name : List.of("pickaxe", "sword", "axe", "shovel", "hoe", "wrench", "knife")) {
            var item = ITEM.get(ThEIds.id("thaumic_" + name));
            var stack = damaged(item);
            assertEquals(List.of(960, false, 0F, false), List.of(stack.getMaxDamage(), item.isRepairable(stack),
                    item.getXpRepairRatio(stack), new RepairItemRecipe().matches(List.of(stack, damaged(item)))));
            // The sword gets Looting 1 and Fortune 0, while every other intrinsic tool gets
            // Fortune 1 and Looting 0.
            if (item instanceof ThaumicTools.Intrinsic tool) {
                int sword = name.equals("sword") ? 1 : 0;
                assertEquals(List.of(tier, 1 - sword, sword), List.of(((TieredItem) item).getTier(),
                        tool.getIntrinsicEnchantLevel(stack, new Holder.Reference<>(Enchantments.FORTUNE, null)),
                        tool.getIntrinsicEnchantLevel(stack, new Holder.Reference<>(Enchantments.LOOTING, null))));
            }
        }
        var text = "thaumicenergistics_ce.tools.template.";
        var title = "item.thaumicenergistics_ce.thaumic_upgrade_smithing_template";
        // The template texts are read as keys, and the title key appears twice.
        assertEquals(List.of(text + "applies", title, title, text + "base", text + "addition"),
                THAUMIC_UPGRADE_SMITHING_TEMPLATE.get().texts().stream().map(Component::getString).toList());
    }

    @Test
    void pedestalMendsToolsWithVisAndChargesOtherItems() {
        var level = world.level;
        var pos = new BlockPos(64, 0, 0);
        // The pedestal is built without a level or state, placed by hand, and ticked by calling
        // tickServer directly.
        var pedestal = new BlockEntityRechargePedestal(null, pos, null);
        level.setBlockEntity(pedestal);
        var tool = damaged(THAUMIC_SWORD.get());
        pedestal.setItem(tool);
        // 3 vis mends 3 points over two ticks: damage goes from 20 to 17 and the vis drops to 0.
        AuraHelper.setVis(level, pos, 3);
        pedestal.tickServer();
        pedestal.tickServer();
        assertEquals(List.of(17, 0F), List.of(tool.getDamageValue(), AuraHelper.getVis(level, pos)));

        // A minimal rechargeable item with a maximum charge of 50.
        class Wand extends Item implements IRechargable {
            Wand() { super(new Item.Properties()); }
            public int getMaxCharge(ItemStack stack) { return 50; }
        }
        var wand = new ItemStack(new Wand());
        pedestal.setItem(wand);
        // With 10 vis, one tick moves 5 into the wand's VIS_CHARGE and leaves 5.
        AuraHelper.setVis(level, pos, 10);
        pedestal.tickServer();
        assertEquals(List.of(5, 5F), List.of(wand.get(TTDataComponents.VIS_CHARGE.get()), AuraHelper.getVis(level, pos)));
    }

    @Test
    void noMegaCellsWithoutMegacells() {
        // Without megacells, neither the casing nor the first mega cell is registered.
        assertFalse(ITEM.containsKey(ThEIds.id("advanced_storage_casing")) || ITEM.containsKey(ThEIds.id("essentia_cell_1m")));
        // The main tab shows exactly as many items as ITEMS registers.
        assertEquals(ITEMS.getEntries().size(), CREATIVE_MODE_TAB.get(ThEIds.id("main")).getDisplayItems().size());
    }
}
