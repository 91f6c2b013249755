// Stand-in for Minecraft's CompoundTag: named values, nested tags and lists.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) { values.put(key, value); }

    public void putLong(String key, long value) { values.put(key, value); }

    public void putInt(String key, int value) { values.put(key, value); }

    public void putDouble(String key, double value) { values.put(key, value); }

    public void putBoolean(String key, boolean value) { values.put(key, value); }

    public void put(String key, Tag value) { values.put(key, value); }

    public boolean contains(String key) { return values.containsKey(key); }

    public boolean isEmpty() { return values.isEmpty(); }

    /**
     * A value set by putString, putInt or another primitive setter gives null here, while
     * Minecraft's CompoundTag returns its tag.
     */
    public Tag get(String key) { return values.get(key) instanceof Tag tag ? tag : null; }

    public String getString(String key) { return values.get(key) instanceof String value ? value : ""; }

    public long getLong(String key) { return values.get(key) instanceof Number value ? value.longValue() : 0L; }

    public int getInt(String key) { return values.get(key) instanceof Number value ? value.intValue() : 0; }

    public double getDouble(String key) { return values.get(key) instanceof Number value ? value.doubleValue() : 0.0; }

    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean value && value; }

    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    /** The type argument is NBT's element type id; 10 (compounds) is the only one this host stores in lists. */
    public ListTag getList(String key, int type) { return values.get(key) instanceof ListTag list ? list : new ListTag(); }

    @Override
    public CompoundTag copy() {
        var copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) { return other instanceof CompoundTag tag && tag.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    /**
     * Prints Java map syntax rather than Minecraft's SNBT text.
     */
    @Override
    public String toString() { return values.toString(); }
}
