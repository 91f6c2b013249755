/*
 * Holds one upgrade stack that could not fit into the storage bus's upgrade inventory, and wraps
 * the storage the bus mounts. On load, the stack comes from the tceLegacyUpgrade tag, or failing
 * that from the upgrades list entry for slot 5, and is inserted into the real upgrade slots.
 * Whatever does not fit stays pending, is saved back under tceLegacyUpgrade, and is tried again
 * each time the upgrades change. A pending stack drops with the part and is discarded by
 * clearContent. Each storage mounted to the network is wrapped in an EssentiaBusStorage tied to
 * this part.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.parts.IPartItem;
import appeng.api.storage.MEStorage;
import appeng.parts.automation.UpgradeablePart;
import appeng.parts.storagebus.StorageBusPart;

import com.belnorix.thaumicenergistics_ce.integration.ae2.bus.EssentiaBusStorage;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = StorageBusPart.class, remap = false)
public abstract class StorageBusUpgradeSlotsMixin extends UpgradeablePart {
    /**
     * EMPTY means no stack is pending.
     */
    @Unique private ItemStack tce$legacyUpgrade = ItemStack.EMPTY;

    protected StorageBusUpgradeSlotsMixin(IPartItem<?> item) { super(item); }

    @Inject(method = "readFromNBT", at = @At("TAIL"))
    private void tce$readLegacyUpgrade(CompoundTag input, HolderLookup.Provider registries, CallbackInfo callback) {
        // A missing tag gives an empty compound, which parses to EMPTY and leads to the slot 5
        // fallback.
        this.tce$legacyUpgrade = ItemStack.parseOptional(registries, input.getCompound("tceLegacyUpgrade"));
        if (this.tce$legacyUpgrade.isEmpty()) {
            // Fall back to the first upgrade entry saved in slot 5
            for (var value : input.getList("upgrades", Tag.TAG_COMPOUND)) {
                var entry = (CompoundTag)value;
                if (entry.getInt("Slot") != 5) continue;
                this.tce$legacyUpgrade = ItemStack.parseOptional(registries, entry);
                break;
            }
        }
        // Runs right after reading, so the stack moves into any free slot at once.
        this.tce$restoreLegacyUpgrade();
    }

    @Inject(method = "writeToNBT", at = @At("TAIL"))
    private void tce$writeLegacyUpgrade(CompoundTag output, HolderLookup.Provider registries, CallbackInfo callback) {
        // Written only while something is pending, so a bus with nothing pending saves no extra
        // tag.
        if (!this.tce$legacyUpgrade.isEmpty()) output.put("tceLegacyUpgrade", this.tce$legacyUpgrade.save(registries));
    }

    @Inject(method = "upgradesChanged", at = @At("TAIL"))
    private void tce$restoreAfterRemoval(CallbackInfo callback) { this.tce$restoreLegacyUpgrade(); }

    @Unique private void tce$restoreLegacyUpgrade() {
        if (this.tce$legacyUpgrade == null || this.tce$legacyUpgrade.isEmpty()) return;
        var pending = this.tce$legacyUpgrade;
        int originalCount = pending.getCount();
        // The field is cleared before inserting, so a change callback fired by insertItem does
        // not reinsert the same stack.
        this.tce$legacyUpgrade = ItemStack.EMPTY;
        // Slots are filled in order until the stack runs out; for example, a pending count of 3
        // with one free slot that takes a single item leaves 2 pending.
        for (int slot = 0; slot < this.getUpgrades().size() && !pending.isEmpty(); slot++) pending = this.getUpgrades().insertItem(slot, pending, false);
        this.tce$legacyUpgrade = pending;
        // A change notification is sent only when at least one item actually moved in.
        if (pending.getCount() < originalCount) this.getUpgrades().sendChangeNotification(0);
    }

    @Override
    public void addAdditionalDrops(List<ItemStack> drops, boolean wrenched) {
        super.addAdditionalDrops(drops, wrenched);
        // A copy is added so the drop list does not share the stack held in the field.
        if (!this.tce$legacyUpgrade.isEmpty()) drops.add(this.tce$legacyUpgrade.copy());
    }

    @Override
    public void clearContent() {
        // The pending stack is discarded together with the part's other content.
        this.tce$legacyUpgrade = ItemStack.EMPTY;
        super.clearContent();
    }

    @ModifyArg(method = "mountInventories", at = @At(value = "INVOKE", target = "Lappeng/api/storage/IStorageMounts;mount(Lappeng/api/storage/MEStorage;I)V"), index = 0)
    private MEStorage tce$gateMountedStorage(MEStorage inventory) {
        // Index 0 is the storage argument of mount, so every mounted storage is wrapped together
        // with this part.
        return new EssentiaBusStorage(inventory, (StorageBusPart)(Object)this);
    }
}
