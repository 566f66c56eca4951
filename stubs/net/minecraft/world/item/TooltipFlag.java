// Stand-in for Minecraft 1.20.1: how much a tooltip shows.
package net.minecraft.world.item;

public enum TooltipFlag {
    NORMAL
}
