// Stand-in for Minecraft 1.20.1: who runs a command, the server console (level 4) or a player.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final @Nullable ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public boolean m_6761_(int level) {
        return player == null || player.m_20310_(level);
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        tell(message.get().getString());
    }

    public void m_81352_(Component message) {
        tell("[error] " + message.getString());
    }

    public String m_81368_() {
        return player == null ? "Server" : player.m_7755_().getString();
    }

    // The console's feedback goes to the console, a player's to that player
    private void tell(String text) {
        if (player == null) {
            server.print(text);
        } else {
            player.m_213846_(Component.m_237113_(text));
        }
    }
}
