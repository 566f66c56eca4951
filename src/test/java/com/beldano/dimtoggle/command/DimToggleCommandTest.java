/*
 * Drives the mod's command tree through console lines on a fresh server for each test: listing,
 * adding and removing restricted dimensions, reloading the config, sending a player to a dimension
 * with dt, and refusing a player below op level. Each assertion compares the exact text printed
 * during that line and its tick, so message wording and the § formatting codes are part of what is
 * checked.
 */
package com.beldano.dimtoggle.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldano.dimtoggle.DimToggleConfig;

import java.util.List;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DimToggleCommandTest {
    private MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        // Each test expects a dimension mymod:mining to exist, and Steve joins without op, at
        // level 0.
        server = Main.start("mymod:mining");
        server.console("join Steve");
    }

    @Test
    void listShowsTheRestrictedDimensions() throws Exception {
        // The header carries the count, and entries are numbered from 1 in config order, each
        // ending with the newline print adds.
        assertEquals("§eRestricted Dimensions (2):\n§71. §fminecraft:the_end\n§72. §fminecraft:the_nether\n",
                server.console("/dimtoggle list"));
    }

    @Test
    void enableRestrictsADimensionOnce() throws Exception {
        // Completing a dimension argument from the typed prefix my leaves only mymod:mining.
        assertEquals("mymod:mining\n", server.console("tab dimtoggle enable my"));
        server.console("/dimtoggle enable mymod:mining");
        // A newly restricted dimension is appended, so it becomes entry 3 after the two defaults.
        assertTrue(server.console("/dimtoggle list").contains("§73. §fmymod:mining"));
        assertEquals("[error] §cDimension §fmymod:mining §cis already restricted!\n",
                server.console("/dimtoggle enable mymod:mining"));
    }

    @Test
    void disableLiftsARestriction() throws Exception {
        // With nothing typed after disable, the suggestions are exactly the restricted dimensions,
        // space separated.
        assertEquals("minecraft:the_end minecraft:the_nether\n", server.console("tab dimtoggle disable "));
        server.console("/dimtoggle disable minecraft:the_end");
        assertFalse(server.console("/dimtoggle list").contains("the_end"));
        assertEquals("[error] §cDimension §fminecraft:the_end §cis not restricted!\n",
                server.console("/dimtoggle disable minecraft:the_end"));
    }

    @Test
    void reloadCachesTheConfig() throws Exception {
        // Changing the config value alone leaves the list at two entries; only reload picks up the
        // single new entry.
        DimToggleConfig.getRestrictedDimensionsConfig().set(List.of("mymod:mining"));
        assertTrue(server.console("/dimtoggle list").contains("(2)"));
        server.console("/dimtoggle reload");
        assertEquals("§eRestricted Dimensions (1):\n§71. §fmymod:mining\n", server.console("/dimtoggle list"));
    }

    @Test
    void dtSendsAPlayerToTheGroundAtADimensionsSpawn() throws Exception {
        // endsWith skips the command's own feedback and checks only the position line printed
        // after the tick.
        assertTrue(server.console("/dt Steve mymod:mining").endsWith("\nSteve is in mymod:mining at 0 64 0\n"));
        server.console("spawn minecraft:the_nether 40");
        // The expected y stays 64 even after the nether's spawn height has been set to 40.
        assertTrue(server.console("/dt Steve minecraft:the_nether").endsWith("\nSteve is in minecraft:the_nether at 0 64 0\n"));
        assertEquals("[error] §cDimension §fmymod:nowhere §cnot found!\n", server.console("/dt Steve mymod:nowhere"));
        // An unknown player name comes back as a teleport failure rather than as a syntax error.
        assertEquals("[error] §cFailed to teleport: No player was found\n", server.console("/dt Alex mymod:mining"));
    }

    @Test
    void aPlayerWithoutOpIsRefused() throws Exception {
        // Output for a player's line carries the player's name; below op level the command is left
        // out of the tree, so dispatch calls it unknown.
        assertEquals("[Steve] [error] Unknown or incomplete command\n", server.console("Steve /dimtoggle list"));
    }
}
