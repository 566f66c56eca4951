// Stand-in for Minecraft 1.20.1: a player on the server, with its op (permission) level, level and place.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final String name;
    private final int permissionLevel;
    /**
     * A fresh random UUID per object; Minecraft takes it from the player's game profile.
     */
    private final UUID uuid = UUID.randomUUID();
    private ServerLevel level;
    private double x, y, z;
    private float yRot, xRot;

    public ServerPlayer(MinecraftServer server, String name, int permissionLevel) {
        this.server = server;
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_213846_(Component message) {
        server.print("[" + name + "] " + message.getString());
    }

    public MinecraftServer m_20194_() {
        return server;
    }

    public boolean m_6084_() {
        // Always alive here; Minecraft's isAlive turns false once the player dies or is removed.
        return true;
    }

    public ServerLevel m_9236_() {
        return level;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /** The line the console prints for this player's place. */
    public String where() {
        return name + " is in " + level.m_46472_().m_135782_() + " at " + (int) x + " " + (int) y + " " + (int) z;
    }
}
