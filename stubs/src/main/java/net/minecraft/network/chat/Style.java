// Stand-in for Minecraft's Style: the colour of a text.
package net.minecraft.network.chat;

public record Style(int color) {}
