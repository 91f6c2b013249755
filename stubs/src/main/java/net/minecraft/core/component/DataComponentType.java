// Stand-in for Minecraft's DataComponentType: the key of an item stack component.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final boolean persistent;

    private DataComponentType(boolean persistent) { this.persistent = persistent; }

    public boolean isPersistent() { return persistent; }

    public static <T> Builder<T> builder() { return new Builder<>(); }

    public static final class Builder<T> {
        private boolean persistent;

        public Builder<T> persistent() {
            persistent = true;
            return this;
        }

        public DataComponentType<T> build() { return new DataComponentType<>(persistent); }
    }
}
