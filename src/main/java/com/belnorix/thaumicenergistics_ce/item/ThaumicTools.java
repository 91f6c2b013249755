/*
 * Defines one shared tool tier and seven tool items: five vanilla-style tools built on that tier
 * plus an AE2 wrench and cutting knife. The pickaxe, sword, axe, shovel and hoe each get one free
 * enchantment level through AE2's intrinsic-enchant hook, all seven turn off the item repair
 * hooks, and template builds the smithing template item whose empty base slot shows a pickaxe
 * outline.
 */
package com.belnorix.thaumicenergistics_ce.item;

import appeng.hooks.IntrinsicEnchantItem;
import appeng.items.tools.quartz.QuartzCuttingKnifeItem;
import appeng.items.tools.quartz.QuartzToolType;
import appeng.items.tools.quartz.QuartzWrenchItem;

import com.belnorix.thaumicenergistics_ce.ThEIds;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SmithingTemplateItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;

public final class ThaumicTools {
    public static final TagKey<Item> REPAIR_MATERIAL = TagKey.create(Registries.ITEM,
            ThEIds.id("thaumic_tool_materials"));
    /**
     * Tier shared by the five vanilla-style tools: 960 uses, the same durability given directly to
     * Wrench and Knife, with iron-level drop rules through INCORRECT_FOR_IRON_TOOL.
     */
    public static final Tier MATERIAL = new Tier() {
        @Override
        public int getUses() {
            return 960;
        }

        @Override
        public float getSpeed() {
            return 7.6F;
        }

        @Override
        public float getAttackDamageBonus() {
            return 2.7F;
        }

        @Override
        public int getEnchantmentValue() {
            return 14;
        }

        @Override
        public Ingredient getRepairIngredient() {
            // An empty ingredient matches no item, so no material counts as a repair item for this
            // tier.
            return Ingredient.EMPTY;
        }

        @Override
        public TagKey<Block> getIncorrectBlocksForDrops() {
            return BlockTags.INCORRECT_FOR_IRON_TOOL;
        }
    };

    private ThaumicTools() {
    }

    /**
     * Empty marker implemented by all seven tool classes, directly or through Intrinsic.
     */
    public interface Repairable {
    }

    /**
     * Grants level 1 of exactly one enchantment, Fortune unless intrinsic is overridden; every
     * other enchantment gets level 0 from this hook.
     */
    public interface Intrinsic extends Repairable, IntrinsicEnchantItem {
        default ResourceKey<Enchantment> intrinsic() {
            return Enchantments.FORTUNE;
        }

        @Override
        default int getIntrinsicEnchantLevel(ItemStack stack, Holder<Enchantment> enchantment) {
            return enchantment.is(intrinsic()) ? 1 : 0;
        }
    }

    public static final class Pickaxe extends PickaxeItem implements Intrinsic {
        public Pickaxe(Item.Properties properties) {
            // createAttributes adds the tier bonus to the given damage: 1 + 2.7 = 3.7 extra attack
            // damage, with a -2.8 attack speed modifier.
            super(MATERIAL, properties.attributes(PickaxeItem.createAttributes(MATERIAL, 1, -2.8F)));
        }

        @Override
        public boolean isRepairable(ItemStack stack) {
            // Together with getXpRepairRatio returning 0, this turns off the item's own repair
            // hooks; every tool class below repeats the same pair.
            return false;
        }

        @Override
        public float getXpRepairRatio(ItemStack stack) {
            return 0;
        }
    }

    public static final class Sword extends SwordItem implements Intrinsic {
        public Sword(Item.Properties properties) {
            super(MATERIAL, properties.attributes(SwordItem.createAttributes(MATERIAL, 3, -2.4F)));
        }

        @Override
        public ResourceKey<Enchantment> intrinsic() {
            return Enchantments.LOOTING;
        }

        @Override
        public boolean isRepairable(ItemStack stack) {
            return false;
        }

        @Override
        public float getXpRepairRatio(ItemStack stack) {
            return 0;
        }
    }

    public static final class Axe extends AxeItem implements Intrinsic {
        public Axe(Item.Properties properties) {
            // Damage modifier works out to 5.2 + 2.7 = 7.9 with the tier bonus.
            super(MATERIAL, properties.attributes(AxeItem.createAttributes(MATERIAL, 5.2F, -3.05F)));
        }

        @Override
        public boolean isRepairable(ItemStack stack) {
            return false;
        }

        @Override
        public float getXpRepairRatio(ItemStack stack) {
            return 0;
        }
    }

    public static final class Shovel extends ShovelItem implements Intrinsic {
        public Shovel(Item.Properties properties) {
            super(MATERIAL, properties.attributes(ShovelItem.createAttributes(MATERIAL, 1.5F, -3.0F)));
        }

        @Override
        public boolean isRepairable(ItemStack stack) {
            return false;
        }

        @Override
        public float getXpRepairRatio(ItemStack stack) {
            return 0;
        }
    }

    public static final class Hoe extends HoeItem implements Intrinsic {
        public Hoe(Item.Properties properties) {
            // The negative base of -2 still gives 0.7 once the 2.7 tier bonus is added.
            super(MATERIAL, properties.attributes(HoeItem.createAttributes(MATERIAL, -2, -1.0F)));
        }

        @Override
        public boolean isRepairable(ItemStack stack) {
            return false;
        }

        @Override
        public float getXpRepairRatio(ItemStack stack) {
            return 0;
        }
    }

    public static final class Wrench extends QuartzWrenchItem implements Repairable {
        public Wrench(Item.Properties properties) {
            // Wrench and Knife use no tier, so their durability is set directly to the same 960
            // uses.
            super(properties.durability(960));
        }

        @Override
        public boolean isRepairable(ItemStack stack) {
            return false;
        }

        @Override
        public float getXpRepairRatio(ItemStack stack) {
            return 0;
        }
    }

    public static final class Knife extends QuartzCuttingKnifeItem implements Repairable {
        public Knife(Item.Properties properties) {
            // Built as a certus quartz cutting knife.
            super(properties.durability(960), QuartzToolType.CERTUS);
        }

        @Override
        public boolean isRepairable(ItemStack stack) {
            return false;
        }

        @Override
        public float getXpRepairRatio(ItemStack stack) {
            return 0;
        }
    }

    public static SmithingTemplateItem template(Item.Properties properties) {
        // Arguments run applies-to text, ingredients text, upgrade description, base slot text,
        // addition slot text, then the empty-slot icons; the item name key fills both the
        // ingredients and upgrade description.
        return new SmithingTemplateItem(
                Component.translatable("thaumicenergistics_ce.tools.template.applies"),
                Component.translatable("item.thaumicenergistics_ce.thaumic_upgrade_smithing_template"),
                Component.translatable("item.thaumicenergistics_ce.thaumic_upgrade_smithing_template"),
                Component.translatable("thaumicenergistics_ce.tools.template.base"),
                Component.translatable("thaumicenergistics_ce.tools.template.addition"),
                List.of(ResourceLocation.withDefaultNamespace("container/slot/pickaxe")),
                List.of(ResourceLocation.withDefaultNamespace("item/empty_slot_ingot")));
    }
}
