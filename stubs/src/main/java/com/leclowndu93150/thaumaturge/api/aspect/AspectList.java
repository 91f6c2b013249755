// Stand-in for Thaumaturge's AspectList: an immutable list of aspect amounts, one entry per aspect.
package com.leclowndu93150.thaumaturge.api.aspect;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.core.Holder;

public final class AspectList {
    public static final AspectList EMPTY = new AspectList(List.of());

    private final List<AspectInstance> entries;

    private AspectList(List<AspectInstance> entries) { this.entries = List.copyOf(entries); }

    public static AspectList ofEntries(List<AspectInstance> entries) {
        var list = EMPTY;
        for (var entry : entries) list = list.add(entry.aspect(), entry.amount());
        return list;
    }

    public List<AspectInstance> entries() { return entries; }

    public boolean isEmpty() { return entries.isEmpty(); }

    public int amount(Holder<IAspect> aspect) {
        return entries.stream().filter(entry -> entry.aspect().equals(aspect)).mapToInt(AspectInstance::amount).sum();
    }

    public AspectList add(Holder<IAspect> aspect, int amount) {
        var result = new ArrayList<AspectInstance>();
        boolean merged = false;
        for (var entry : entries) {
            if (entry.aspect().equals(aspect)) {
                result.add(new AspectInstance(aspect, entry.amount() + amount));
                merged = true;
            } else {
                result.add(entry);
            }
        }
        if (!merged) result.add(new AspectInstance(aspect, amount));
        result.removeIf(entry -> entry.amount() <= 0);
        return new AspectList(result);
    }

    /** Largest amount first. */
    public List<AspectInstance> sortedByAmount() {
        return entries.stream().sorted(Comparator.comparingInt(AspectInstance::amount).reversed()).toList();
    }

    @Override
    public String toString() {
        return entries.stream().map(entry -> entry.aspect().unwrapKey().orElseThrow().location() + "=" + entry.amount()).toList().toString();
    }

    public int total() { return entries.stream().mapToInt(AspectInstance::amount).sum(); }
}
