// Stand-in for Minecraft's MutableComponent: plain or translatable text.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.stream.Collectors;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    /**
     * The style is dropped here, while Minecraft keeps it on the component.
     */
    public MutableComponent setStyle(Style style) { return this; }

    @Override
    public String getString() {
        if (args.length == 0) return text;
        return text + Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : String.valueOf(arg))
                .collect(Collectors.joining(", ", "(", ")"));
    }

    @Override
    public String toString() { return getString(); }
}
