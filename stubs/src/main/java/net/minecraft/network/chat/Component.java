// Stand-in for Minecraft's Component: chat text. Nothing is rendered, so a translatable text
// reads as its key, followed by its arguments.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, new Object[0]);
    }
}
