// Stand-in for AE2's KeyCounter: amounts per key.
package appeng.api.stacks;

import it.unimi.dsi.fastutil.objects.Object2LongLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2LongMap;
import java.util.Iterator;
import java.util.Set;

public class KeyCounter implements Iterable<Object2LongMap.Entry<AEKey>> {
    /**
     * One flat map; AE2's KeyCounter groups variants under their primary key for fuzzy lookups,
     * which this lacks.
     */
    private final Object2LongLinkedOpenHashMap<AEKey> amounts = new Object2LongLinkedOpenHashMap<>();

    public void add(AEKey key, long amount) { amounts.addTo(key, amount); }

    public void remove(AEKey key, long amount) { add(key, -amount); }

    public long get(AEKey key) { return amounts.getLong(key); }

    public void removeZeros() { amounts.object2LongEntrySet().removeIf(entry -> entry.getLongValue() == 0); }

    public boolean isEmpty() { return amounts.isEmpty(); }

    public int size() { return amounts.size(); }

    public void clear() { amounts.clear(); }

    public Set<AEKey> keySet() { return amounts.keySet(); }

    @Override
    public Iterator<Object2LongMap.Entry<AEKey>> iterator() { return amounts.object2LongEntrySet().iterator(); }
}
