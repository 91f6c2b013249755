// Stand-in for Minecraft's DataComponentType: the key of an item stack component.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    public static <T> Builder<T> builder() { return new Builder<>(); }

    public static final class Builder<T> {
        public Builder<T> persistent() { return this; }

        public DataComponentType<T> build() { return new DataComponentType<>(); }
    }
}
