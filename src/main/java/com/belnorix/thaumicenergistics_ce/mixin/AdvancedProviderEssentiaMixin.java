/*
 * Adds essentia support to the Advanced AE pattern provider logic: a one-slot card inventory, an
 * essentia return storage built over the provider's return inventory, and a gate that reports
 * whether essentia may flow. After construction, the return inventory's gate and change listener
 * are wired back to this mixin. The card is saved, loaded, dropped and cleared alongside the
 * provider's own data. While the gate is closed, pushPattern refuses any pattern with essentia
 * inputs, and each adapter from findAdapter is wrapped in an EssentiaProviderTarget that checks
 * the same gate. The card inventory and return storage are both created on first access.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.crafting.IPatternDetails;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.KeyCounter;
import appeng.helpers.externalstorage.GenericStackInv;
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

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.pedroksl.advanced_ae.common.logic.AdvPatternProviderLogic;
import net.pedroksl.advanced_ae.common.logic.AdvPatternProviderLogicHost;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.pedroksl.advanced_ae.common.logic.AdvPatternProviderLogic", remap = false)
public abstract class AdvancedProviderEssentiaMixin implements EssentiaPatternProvider {
    /**
     * Supplies the terminal icon and block entity used by the namespace check and the liveness
     * checks.
     */
    @Shadow
    @Final
    private AdvPatternProviderLogicHost host;

    /**
     * Handed to every EssentiaProviderTarget created in findAdapter.
     */
    @Shadow
    @Final
    private IActionSource actionSource;

    /**
     * Null until essentiaCardInventory first runs, which may be inside save or load.
     */
    @Unique
    private AppEngInternalInventory tce$card;

    @Unique
    private EssentiaProviderReturn tce$return;

    @Inject(method = "<init>(Lappeng/api/networking/IManagedGridNode;Lnet/pedroksl/advanced_ae/common/logic/AdvPatternProviderLogicHost;I)V", at = @At("TAIL"))
    private void tce$initialize(IManagedGridNode node, AdvPatternProviderLogicHost host, int slots, CallbackInfo ci) {
        // The cast requires the return inventory to implement EssentiaReturnGate, otherwise
        // construction throws ClassCastException.
        var returnGate = (EssentiaReturnGate) ((AdvPatternProviderLogic) (Object) this).getReturnInv();
        // A method reference, so the gate is re-evaluated on each check and inserting or removing
        // the card takes effect without re-registering.
        returnGate.setEssentiaGate(this::essentiaEnabled);
        // Creates the return wrapper on demand if no earlier call has.
        returnGate.setEssentiaChangeListener(() -> ((EssentiaProviderReturn) essentiaReturnStorage()).inventoryChanged());
    }

    @Override
    public GenericStackInv essentiaBuffer() {
        // The essentia buffer is the provider's return inventory itself, not a separate store.
        return ((AdvPatternProviderLogic) (Object) this).getReturnInv();
    }

    @Override
    public IEssentiaStorage essentiaReturnStorage() {
        // Created once and reused, so every caller shares one wrapper.
        if (tce$return == null) tce$return = new EssentiaProviderReturn(this);
        return tce$return;
    }

    @Override
    public InternalInventory essentiaCardInventory() {
        if (tce$card == null) {
            // One slot with a stack limit of one; the logic is the inventory host, so it is
            // notified of slot changes.
            tce$card = new AppEngInternalInventory((AdvPatternProviderLogic) (Object) this, 1, 1);
            tce$card.setFilter(new IAEItemFilter() {
                @Override
                public boolean allowInsert(InternalInventory inventory, int slot, ItemStack stack) {
                    // Insertion also depends on the config flag, so when support is off for this
                    // provider no card can be added, though a card already inside stays.
                    return essentiaSupportEnabled() && stack.is(TECEItems.ESSENTIA_ACCESS_CARD.get());
                }
            });
        }
        return tce$card;
    }

    @Override
    public boolean essentiaSupportEnabled() {
        // A null icon disables support before either branch is tried, for blocks as well as parts.
        var icon = host.getTerminalIcon();
        if (icon == null) return false;
        // Parts take the namespace from the icon item's registry key, blocks from the block's key;
        // for example a block keyed under "advanced_ae" selects PATTERN_PROVIDER_ADVANCED_AE, and
        // an unlisted namespace gives false.
        var namespace = host instanceof AEBasePart
                ? BuiltInRegistries.ITEM.getKey(icon.getItem()).getNamespace()
                : BuiltInRegistries.BLOCK.getKey(host.getBlockEntity().getBlockState().getBlock()).getNamespace();
        return switch (namespace) {
            case "ae2" -> ThEConfig.PATTERN_PROVIDER_AE2.get();
            case "extendedae" -> ThEConfig.PATTERN_PROVIDER_EXTENDED_AE.get();
            case "extendedae_plus" -> ThEConfig.PATTERN_PROVIDER_EXTENDED_AE_PLUS.get();
            case "advanced_ae" -> ThEConfig.PATTERN_PROVIDER_ADVANCED_AE.get();
            case "ae2lt" -> ThEConfig.PATTERN_PROVIDER_LIGHTNING.get();
            default -> false;
        };
    }

    @Override
    public boolean essentiaEnabled() {
        if (!essentiaSupportEnabled()) return false;
        var be = host.getBlockEntity();
        if (be == null || be.isRemoved()) return false;
        // A part that was removed, or replaced by another part on its side, no longer counts as
        // live.
        if (host instanceof AEBasePart part && (part.getHost() == null || part.getHost().getPart(part.getSide()) != part)) {
            return false;
        }
        return essentiaCardInventory().getStackInSlot(0).is(TECEItems.ESSENTIA_ACCESS_CARD.get());
    }

    /**
     * The card is stored under "tceEssentiaCard", the same key read back on load.
     */
    @Inject(method = "writeToNBT", at = @At("TAIL"))
    private void tce$save(CompoundTag output, HolderLookup.Provider registries, CallbackInfo ci) {
        ((AppEngInternalInventory) essentiaCardInventory()).writeToNBT(output, "tceEssentiaCard", registries);
    }

    @Inject(method = "readFromNBT", at = @At("TAIL"))
    private void tce$load(CompoundTag input, HolderLookup.Provider registries, CallbackInfo ci) {
        ((AppEngInternalInventory) essentiaCardInventory()).readFromNBT(input, "tceEssentiaCard", registries);
    }

    @Inject(method = "addDrops", at = @At("TAIL"))
    private void tce$drop(List<ItemStack> drops, CallbackInfo ci) {
        var card = essentiaCardInventory().getStackInSlot(0);
        // A copy is added because the card slot is not emptied here.
        if (!card.isEmpty()) drops.add(card.copy());
        EssentiaProviderReturn.addEssentiaDrops(essentiaBuffer(), drops);
    }

    @Inject(method = "clearContent", at = @At("TAIL"))
    private void tce$clear(CallbackInfo ci) {
        essentiaCardInventory().clear();
    }

    /**
     * Cancels at the head: with the gate closed, a single AEssentiaKey among any input counter
     * makes pushPattern return false without running the original; otherwise the original runs
     * unchanged.
     */
    @Inject(method = "pushPattern", at = @At("HEAD"), cancellable = true)
    private void tce$gate(IPatternDetails pattern, KeyCounter[] inputs, CallbackInfoReturnable<Boolean> cir) {
        if (essentiaEnabled()) return;
        for (var input : inputs) {
            for (var entry : input) {
                if (entry.getKey() instanceof AEssentiaKey) {
                    cir.setReturnValue(false);
                    return;
                }
            }
        }
    }

    @Inject(method = "findAdapter(Lnet/minecraft/core/Direction;Lnet/minecraft/core/Direction;)Lappeng/helpers/patternprovider/PatternProviderTarget;", at = @At("RETURN"), cancellable = true)
    private void tce$target(Direction side, Direction fromSide, CallbackInfoReturnable<PatternProviderTarget> cir) {
        var be = host.getBlockEntity();
        // Whatever the original found is wrapped, aimed at the neighbour on side; with side NORTH
        // and fromSide null the face used is SOUTH.
        cir.setReturnValue(new EssentiaProviderTarget(cir.getReturnValue(), be.getLevel(), be.getBlockPos().relative(side),
                fromSide == null ? side.getOpposite() : fromSide, actionSource, this::essentiaEnabled));
    }
}
