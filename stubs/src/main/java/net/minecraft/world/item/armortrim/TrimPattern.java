// Stand-in for Minecraft's TrimPattern: an armour trim pattern, the entry type of its registry.
package net.minecraft.world.item.armortrim;

public class TrimPattern {}
