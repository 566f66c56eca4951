// Stand-in for Minecraft 1.20.1: an entity; what the mod calls is on ServerPlayer here.
package net.minecraft.world.entity;

public abstract class Entity {
}
