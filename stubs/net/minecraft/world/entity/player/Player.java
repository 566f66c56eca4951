// Stand-in for Minecraft 1.20.1: a player; what the mod calls is on ServerPlayer here.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
}
