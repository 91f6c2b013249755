// Stand-in for Minecraft's MutableComponent: text with a style.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.stream.Collectors;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final boolean translatable;
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public String getKey() { return translatable ? text : null; }

    public Object[] getArgs() { return args; }

    public Style getStyle() { return style; }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        if (args.length == 0) return text;
        return text + Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : String.valueOf(arg))
                .collect(Collectors.joining(", ", "(", ")"));
    }

    @Override
    public String toString() { return getString(); }
}
