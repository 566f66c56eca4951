// Stand-in for Minecraft 1.20.1: the type of a dimension (its settings are not needed here).
package net.minecraft.world.level.dimension;

public class DimensionType {
}
