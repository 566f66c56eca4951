/*
 * Checks how LuckPerms nodes and op level together decide whether a player may enter the nether,
 * with Alex joining without op and Op with it. A node set true or false decides for that player
 * whatever the op level. A player holding no nodes at all falls back to the op level, and with
 * LuckPerms turned off in the config only the op level counts.
 */
package com.beldano.dimtoggle.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.beldano.dimtoggle.DimToggleConfig;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LuckPermsHelperTest {
    private MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        server = Main.start("luckperms");
        server.console("join Alex");
        server.console("join Op op");
    }

    private boolean entersTheNether(String player) throws Exception {
        // True only when the position line shows the player in the nether, meaning the travel
        // event was not cancelled.
        return server.console(player + " portal minecraft:the_nether").contains(" is in minecraft:the_nether ");
    }

    @Test
    void aTrueNodeLetsAPlayerWithoutOpIn() throws Exception {
        server.console("lp Alex dimtoggle.minecraft.the_nether true");
        assertEquals(true, entersTheNether("Alex"));
    }

    @Test
    void aFalseNodeKeepsAnOpOut() throws Exception {
        server.console("lp Op dimtoggle.minecraft.the_nether false");
        assertEquals(false, entersTheNether("Op"));
    }

    @Test
    void aNodeNeverSetKeepsAnOpOut() throws Exception {
        // Op now has an entry, so the nether check gives an undefined result rather than no user,
        // and that still counts as a refusal.
        server.console("lp Op dimtoggle.minecraft.the_end true");
        assertEquals(false, entersTheNether("Op"));
    }

    @Test
    void aPlayerLuckPermsDoesNotHoldFallsBackToTheOpLevel() throws Exception {
        // Neither player holds any node, so no user is found and op level decides: Op at level 4
        // enters, Alex at level 0 does not.
        assertEquals(true, entersTheNether("Op"));
        assertEquals(false, entersTheNether("Alex"));
    }

    @Test
    void withLuckPermsOffInTheConfigTheOpLevelDecides() throws Exception {
        server.console("lp Alex dimtoggle.minecraft.the_nether true");
        DimToggleConfig.enableLuckPerms = false;
        assertEquals(false, entersTheNether("Alex"));
    }
}
