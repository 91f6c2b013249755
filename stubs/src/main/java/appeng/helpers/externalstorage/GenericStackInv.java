// Stand-in for AE2's GenericStackInv: slots of generic stacks. Inserts ask isAllowedIn first,
// every change calls onChange, and the slots save to and load from NBT.
package appeng.helpers.externalstorage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import java.util.Set;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;

public class GenericStackInv implements MEStorage {
    private final GenericStack[] stacks;
    private final Runnable listener;
    protected Set<AEKeyType> supportedKeyTypes = Set.of();
    protected long capacity = Long.MAX_VALUE;

    public GenericStackInv(Runnable listener, int size) {
        this.listener = listener;
        this.stacks = new GenericStack[size];
    }

    public int size() { return stacks.length; }

    public GenericStack getStack(int slot) { return stacks[slot]; }

    public AEKey getKey(int slot) { return stacks[slot] == null ? null : stacks[slot].what(); }

    public void setStack(int slot, GenericStack stack) {
        if (stack != null && stack.amount() <= 0) stack = null;
        if (java.util.Objects.equals(stacks[slot], stack)) return;
        stacks[slot] = stack;
        onChange();
    }

    public boolean isEmpty() {
        for (var stack : stacks) if (stack != null) return false;
        return true;
    }

    public void clear() {
        for (int slot = 0; slot < stacks.length; slot++) setStack(slot, null);
    }

    public boolean isAllowedIn(int slot, AEKey what) {
        return supportedKeyTypes.isEmpty() || supportedKeyTypes.contains(what.getType());
    }

    protected void onChange() {
        if (listener != null) listener.run();
    }

    public long insert(int slot, AEKey what, long amount, Actionable mode) {
        var current = stacks[slot];
        if (amount <= 0 || current != null && !current.what().equals(what) || !isAllowedIn(slot, what)) return 0;
        long held = current == null ? 0 : current.amount();
        // One capacity applies to every key type here, whereas AE2 caps each slot by the capacity
        // set for the key's type.
        long inserted = Math.min(amount, capacity - held);
        if (inserted > 0 && mode == Actionable.MODULATE) setStack(slot, new GenericStack(what, held + inserted));
        return Math.max(0, inserted);
    }

    public long extract(int slot, AEKey what, long amount, Actionable mode) {
        var current = stacks[slot];
        if (current == null || !current.what().equals(what)) return 0;
        long extracted = Math.min(amount, current.amount());
        if (extracted > 0 && mode == Actionable.MODULATE) setStack(slot, new GenericStack(what, current.amount() - extracted));
        return extracted;
    }

    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        long inserted = 0;
        // Slots holding the key fill first, then empty ones.
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 0; slot < stacks.length && inserted < amount; slot++) {
                if ((stacks[slot] == null) == (pass == 1)) inserted += insert(slot, what, amount - inserted, mode);
            }
        }
        return inserted;
    }

    @Override
    public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
        long extracted = 0;
        for (int slot = 0; slot < stacks.length && extracted < amount; slot++) extracted += extract(slot, what, amount - extracted, mode);
        return extracted;
    }

    @Override
    public void getAvailableStacks(KeyCounter out) {
        for (var stack : stacks) if (stack != null) out.add(stack.what(), stack.amount());
    }

    @Override
    public Component getDescription() { return Component.literal("inventory"); }

    public void writeToChildTag(CompoundTag tag, String name, HolderLookup.Provider registries) {
        var list = new ListTag();
        for (var stack : stacks) list.add(stack == null ? new CompoundTag() : GenericStack.writeTag(registries, stack));
        tag.put(name, list);
    }

    public void readFromChildTag(CompoundTag tag, String name, HolderLookup.Provider registries) {
        var list = tag.getList(name, 10);
        for (int slot = 0; slot < stacks.length; slot++) {
            var entry = slot < list.size() ? (CompoundTag) list.get(slot) : new CompoundTag();
            stacks[slot] = entry.isEmpty() ? null : GenericStack.readTag(registries, entry);
        }
        onChange();
    }
}
