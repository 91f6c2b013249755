/*
 * Adds essentia handling to the pattern provider logic through a one-slot card inventory, a lazily
 * built essentia return storage, and a gate on the return inventory. essentiaSupportEnabled maps
 * the host's registry namespace to a config flag. essentiaEnabled then also requires a live host
 * and the access card in the slot. That check gates the return inventory, refuses pushes with
 * essentia inputs while it fails, and travels with every adapter findAdapter returns. The card is
 * saved, loaded, dropped and cleared with the logic's own data under "tceEssentiaCard".
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.crafting.IPatternDetails;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.helpers.externalstorage.GenericStackInv;
import appeng.helpers.patternprovider.PatternProviderLogic;
import appeng.helpers.patternprovider.PatternProviderLogicHost;
import appeng.helpers.patternprovider.PatternProviderReturnInventory;
import appeng.helpers.patternprovider.PatternProviderTarget;
import appeng.parts.AEBasePart;
import appeng.util.inv.AppEngInternalInventory;
import appeng.util.inv.filter.IAEItemFilter;

import com.belnorix.thaumicenergistics_ce.config.ThEConfig;
import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaPatternProvider;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaProviderReturn;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaProviderTarget;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaReturnGate;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaStorage;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PatternProviderLogic.class, remap = false)
public abstract class PatternProviderEssentiaMixin implements EssentiaPatternProvider {
    @Shadow
    @Final
    private PatternProviderLogicHost host;
    @Shadow
    @Final
    private IActionSource actionSource;
    @Shadow
    @Final
    private PatternProviderReturnInventory returnInv;

    @Unique
    private AppEngInternalInventory tce$card;
    @Unique
    private EssentiaProviderReturn tce$return;

    @Inject(
            method = "<init>(Lappeng/api/networking/IManagedGridNode;Lappeng/helpers/patternprovider/PatternProviderLogicHost;I)V",
            at = @At("TAIL")
    )
    private void tce$initialize(IManagedGridNode ignoredNode, PatternProviderLogicHost ignoredHost,
            int ignoredPatternInventorySize, CallbackInfo ignored) {
        // Runs at constructor TAIL so returnInv is already assigned, and the cast needs that
        // inventory to implement EssentiaReturnGate. The gate gets a method reference, so
        // essentiaEnabled is re-evaluated on each use, and the listener creates the return storage
        // if needed before notifying it.
        EssentiaReturnGate gate = (EssentiaReturnGate) returnInv;
        gate.setEssentiaGate(this::essentiaEnabled);
        gate.setEssentiaChangeListener(() -> ((EssentiaProviderReturn) essentiaReturnStorage()).inventoryChanged());
    }

    @Override
    public GenericStackInv essentiaBuffer() {
        // Casting through Object is needed because the mixin class is not statically a
        // PatternProviderLogic, so the essentia buffer is the same return inventory that items
        // use.
        return ((PatternProviderLogic) (Object) this).getReturnInv();
    }

    @Override
    public IEssentiaStorage essentiaReturnStorage() {
        // Created on first request and reused, so the listener and all callers share one return
        // storage per logic.
        if (tce$return == null) {
            tce$return = new EssentiaProviderReturn(this);
        }
        return tce$return;
    }

    @Override
    public InternalInventory essentiaCardInventory() {
        if (tce$card == null) {
            // The logic is the inventory host, so slot changes are reported to it; one slot with a
            // stack limit of 1.
            tce$card = new AppEngInternalInventory((PatternProviderLogic) (Object) this, 1, 1);
            tce$card.setFilter(new IAEItemFilter() {
                @Override
                public boolean allowInsert(InternalInventory inventory, int slot, ItemStack stack) {
                    // While the host's namespace has support switched off, even the access card is
                    // refused.
                    return essentiaSupportEnabled() && stack.is(TECEItems.ESSENTIA_ACCESS_CARD.get());
                }
            });
        }
        return tce$card;
    }

    @Override
    public boolean essentiaSupportEnabled() {
        AEItemKey icon = host.getTerminalIcon();
        // Without a terminal icon the provider kind cannot be judged, so support is off.
        if (icon == null) {
            return false;
        }

        String namespace;
        // Parts are judged by their icon item's namespace and block hosts by their block's
        // namespace. For example, a block registered as "ae2:..." yields "ae2" and reads
        // PATTERN_PROVIDER_AE2.
        if (host instanceof AEBasePart) {
            namespace = BuiltInRegistries.ITEM.getKey(icon.getItem()).getNamespace();
        } else {
            namespace = BuiltInRegistries.BLOCK.getKey(host.getBlockEntity().getBlockState().getBlock()).getNamespace();
        }

        return switch (namespace) {
            case "ae2" -> ThEConfig.PATTERN_PROVIDER_AE2.get();
            case "extendedae" -> ThEConfig.PATTERN_PROVIDER_EXTENDED_AE.get();
            case "extendedae_plus" -> ThEConfig.PATTERN_PROVIDER_EXTENDED_AE_PLUS.get();
            case "advanced_ae" -> ThEConfig.PATTERN_PROVIDER_ADVANCED_AE.get();
            case "ae2lt" -> ThEConfig.PATTERN_PROVIDER_LIGHTNING.get();
            // Namespaces not listed here have no flag and never get support.
            default -> false;
        };
    }

    @Override
    public boolean essentiaEnabled() {
        if (!essentiaSupportEnabled()) {
            return false;
        }

        BlockEntity blockEntity = host.getBlockEntity();
        if (blockEntity == null || blockEntity.isRemoved()) {
            return false;
        }
        // A part counts only while its host still holds this very part on its side, so a removed
        // or replaced part is disabled.
        if (host instanceof AEBasePart part
                && (part.getHost() == null || part.getHost().getPart(part.getSide()) != part)) {
            return false;
        }
        return essentiaCardInventory().getStackInSlot(0).is(TECEItems.ESSENTIA_ACCESS_CARD.get());
    }

    /**
     * Written at TAIL after the logic's own data, under the key that tce$load reads back.
     */
    @Inject(method = "writeToNBT", at = @At("TAIL"))
    private void tce$save(CompoundTag output, HolderLookup.Provider registries, CallbackInfo ignored) {
        ((AppEngInternalInventory) essentiaCardInventory()).writeToNBT(output, "tceEssentiaCard", registries);
    }

    @Inject(method = "readFromNBT", at = @At("TAIL"))
    private void tce$load(CompoundTag input, HolderLookup.Provider registries, CallbackInfo ignored) {
        ((AppEngInternalInventory) essentiaCardInventory()).readFromNBT(input, "tceEssentiaCard", registries);
    }

    /**
     * Drops a copy of the card, then the essentia held in the return buffer, through
     * addEssentiaDrops.
     */
    @Inject(method = "addDrops", at = @At("TAIL"))
    private void tce$drop(List<ItemStack> drops, CallbackInfo ignored) {
        ItemStack stack = essentiaCardInventory().getStackInSlot(0);
        if (!stack.isEmpty()) {
            drops.add(stack.copy());
        }
        EssentiaProviderReturn.addEssentiaDrops(essentiaBuffer(), drops);
    }

    /**
     * Clearing also empties the card slot, which turns essentiaEnabled off.
     */
    @Inject(method = "clearContent", at = @At("TAIL"))
    private void tce$clear(CallbackInfo ignored) {
        essentiaCardInventory().clear();
    }

    @Inject(
            method = "pushPattern",
            at = @At("HEAD"),
            cancellable = true
    )
    private void tce$gate(IPatternDetails ignoredPattern, KeyCounter[] inputHolder, CallbackInfoReturnable<Boolean> ci) {
        // When enabled, the original push runs untouched. Otherwise any essentia key in any input
        // counter cancels it with false before it starts, and pushes without essentia inputs
        // proceed normally.
        if (essentiaEnabled()) {
            return;
        }

        for (KeyCounter inputs : inputHolder) {
            for (Object2LongMap.Entry<AEKey> input : inputs) {
                if (input.getKey() instanceof AEssentiaKey) {
                    ci.setReturnValue(false);
                    return;
                }
            }
        }
    }

    @Inject(
            method = "findAdapter",
            at = @At("RETURN"),
            cancellable = true
    )
    private void tce$target(Direction side, CallbackInfoReturnable<PatternProviderTarget> ci) {
        // Wraps whatever adapter the original found and aims at the neighbour. For side NORTH the
        // target is the block one step north, reached through its SOUTH face, and the enable check
        // is passed as a reference and evaluated when the target is used.
        BlockEntity target = host.getBlockEntity();
        ci.setReturnValue(new EssentiaProviderTarget(
                ci.getReturnValue(), target.getLevel(), target.getBlockPos().relative(side), side.getOpposite(),
                actionSource, this::essentiaEnabled
        ));
    }
}
