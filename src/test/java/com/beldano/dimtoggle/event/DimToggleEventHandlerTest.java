/*
 * Checks the dimension travel guard through portal lines. A player without permission is refused
 * with a message and, unless the config turns this off, is placed at the overworld spawn. An op
 * passes when LuckPerms checks are off, and so does anyone entering a dimension that is not on the
 * restricted list. The expected output is the message followed by any player position that changed
 * during the line.
 */
package com.beldano.dimtoggle.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.beldano.dimtoggle.DimToggleConfig;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DimToggleEventHandlerTest {
    /**
     * The refusal message for the nether, prefixed with the refused player's name.
     */
    private static final String DENIED = "[Alex] §cYou are not allowed to enter minecraft:the_nether!\n";
    private MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        server = Main.start("mymod:mining");
        server.console("join Alex");
        // The op word gives this player op level 4; Alex joins at level 0.
        server.console("join Op op");
    }

    @Test
    void aPlayerWithoutPermissionIsStoppedToldOnceAndSentToSpawn() throws Exception {
        assertEquals(DENIED + "Alex is in minecraft:overworld at 0 64 0\n", server.console("Alex portal minecraft:the_nether"));
        // Repeating the refused attempt prints nothing at all: the message is not sent again, and
        // no changed position is printed.
        assertEquals("", server.console("Alex portal minecraft:the_nether"));
        assertEquals("[Alex] §cYou are not allowed to enter minecraft:the_end!\n",
                server.console("Alex portal minecraft:the_end"));
    }

    @Test
    void aRefusedPlayerLandsOnTopOfASpawnInTheGround() throws Exception {
        // Even with the overworld spawn height set to 50, the refused player ends up at y 64.
        server.console("spawn minecraft:overworld 50");
        assertEquals(DENIED + "Alex is in minecraft:overworld at 0 64 0\n", server.console("Alex portal minecraft:the_nether"));
    }

    @Test
    void anOpPassesWhenLuckPermsIsOff() throws Exception {
        DimToggleConfig.enableLuckPerms = false;
        assertEquals("Op is in minecraft:the_nether at 0 69 0\n", server.console("Op portal minecraft:the_nether"));
    }

    @Test
    void aDimensionNotOnTheListPasses() throws Exception {
        assertEquals("Alex is in mymod:mining at 0 69 0\n", server.console("Alex portal mymod:mining"));
    }

    @Test
    void withoutTeleportToSpawnTheRefusedPlayerStays() throws Exception {
        DimToggleConfig.teleportToSpawn = false;
        // Only the message is printed; the player's position does not change, so no position line
        // follows.
        assertEquals(DENIED, server.console("Alex portal minecraft:the_nether"));
    }
}
