/*
 * Adds essentia handling to a pattern provider block entity that is known only by class name and
 * patched only when present, with the block entity itself hosting the card slot. The constructor
 * hook fetches the return inventory reflectively and wires the enable check and change listener
 * into it. Support comes from one config flag, and essentiaEnabled also needs a live block entity
 * and the access card. The card is saved, loaded, dropped and cleared with the block entity's
 * data, and pushes with essentia inputs are refused while disabled.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.crafting.IPatternDetails;
import appeng.api.inventories.InternalInventory;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.blockentity.grid.AENetworkedBlockEntity;
import appeng.helpers.externalstorage.GenericStackInv;
import appeng.util.inv.AppEngInternalInventory;
import appeng.util.inv.InternalInventoryHost;
import appeng.util.inv.filter.IAEItemFilter;

import com.belnorix.thaumicenergistics_ce.config.ThEConfig;
import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaPatternProvider;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaProviderReturn;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaReturnGate;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaStorage;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.moakiee.ae2lt.blockentity.PigmeePatternProviderBlockEntity", remap = false)
public abstract class PigmeeProviderEssentiaMixin extends AENetworkedBlockEntity
        implements EssentiaPatternProvider, InternalInventoryHost {
    @Unique
    private AppEngInternalInventory tce$card;
    @Unique
    private GenericStackInv tce$buffer;
    @Unique
    private EssentiaProviderReturn tce$return;

    protected PigmeeProviderEssentiaMixin(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    @Inject(
            method = "<init>",
            at = @At("TAIL")
    )
    private void tce$initialize(CallbackInfo ignored) {
        // The target class is optional, so its return inventory is looked up reflectively.
        try {
            // getMethod finds public methods, inherited ones included. If the lookup or call
            // fails, construction aborts with an IllegalStateException, so the buffer is never
            // left null.
            tce$buffer = (GenericStackInv) getClass().getMethod("getReturnInventory").invoke(this);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Pigmee return inventory is unavailable", exception);
        }
        // The returned inventory must implement EssentiaReturnGate, and the gate re-evaluates
        // essentiaEnabled on each use.
        EssentiaReturnGate gate = (EssentiaReturnGate) tce$buffer;
        gate.setEssentiaGate(this::essentiaEnabled);
        gate.setEssentiaChangeListener(() -> ((EssentiaProviderReturn) essentiaReturnStorage()).inventoryChanged());
    }

    @Override
    public GenericStackInv essentiaBuffer() {
        return tce$buffer;
    }

    @Override
    public boolean essentiaSupportEnabled() {
        // No namespace lookup happens here; this provider kind reads one dedicated flag.
        return ThEConfig.PATTERN_PROVIDER_LIGHTNING.get();
    }

    @Override
    public boolean essentiaEnabled() {
        // A removed block entity, disabled support or an empty card slot each turns essentia off.
        return !isRemoved()
                && essentiaSupportEnabled()
                && essentiaCardInventory().getStackInSlot(0).is(TECEItems.ESSENTIA_ACCESS_CARD.get());
    }

    @Override
    public InternalInventory essentiaCardInventory() {
        if (tce$card == null) {
            // This block entity is the inventory host, so card changes are reported to it. The
            // slot holds one item at most, and the filter admits only the access card, and nothing
            // while support is off.
            tce$card = new AppEngInternalInventory(this, 1, 1);
            tce$card.setFilter(new IAEItemFilter() {
                @Override
                public boolean allowInsert(InternalInventory inventory, int slot, ItemStack stack) {
                    return essentiaSupportEnabled() && stack.is(TECEItems.ESSENTIA_ACCESS_CARD.get());
                }
            });
        }
        return tce$card;
    }

    @Override
    public IEssentiaStorage essentiaReturnStorage() {
        // Built once on first use, and the constructor's change listener also goes through here.
        if (tce$return == null) {
            tce$return = new EssentiaProviderReturn(this);
        }
        return tce$return;
    }

    /**
     * Stored after the block entity's own data, under the key the load hook reads back.
     */
    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void tce$save(CompoundTag output, HolderLookup.Provider registries, CallbackInfo ignored) {
        ((AppEngInternalInventory) essentiaCardInventory()).writeToNBT(output, "tceEssentiaCard", registries);
    }

    @Inject(method = "loadTag", at = @At("TAIL"))
    private void tce$load(CompoundTag input, HolderLookup.Provider registries, CallbackInfo ignored) {
        ((AppEngInternalInventory) essentiaCardInventory()).readFromNBT(input, "tceEssentiaCard", registries);
    }

    @Inject(method = "addAdditionalDrops", at = @At("TAIL"))
    private void tce$drop(Level level, BlockPos pos, List<ItemStack> drops, CallbackInfo ignored) {
        // Adds a copy of the card and the buffered essentia to the block's drops.
        ItemStack stack = essentiaCardInventory().getStackInSlot(0);
        if (!stack.isEmpty()) {
            drops.add(stack.copy());
        }
        EssentiaProviderReturn.addEssentiaDrops(essentiaBuffer(), drops);
    }

    @Inject(method = "clearContent", at = @At("TAIL"))
    private void tce$clear(CallbackInfo ignored) {
        // Emptying the card slot on clear turns essentiaEnabled off.
        essentiaCardInventory().clear();
    }

    @Inject(
            method = "pushPattern",
            at = @At("HEAD"),
            cancellable = true
    )
    private void tce$gate(IPatternDetails ignoredPattern, KeyCounter[] inputHolder,
            CallbackInfoReturnable<Boolean> ci) {
        // While disabled, any essentia key among the inputs cancels the push with false. When
        // enabled, or when no input carries essentia, the original push runs unchanged.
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
}
