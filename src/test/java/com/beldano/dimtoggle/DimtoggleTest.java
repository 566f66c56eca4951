/*
 * Starts a server and checks what the mod leaves in place after loading: the three config
 * defaults, the redstone link stick under its id in the item registry, and the command names
 * offered when only d has been typed.
 */
package com.beldano.dimtoggle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldano.dimtoggle.item.ModItems;
import com.beldano.dimtoggle.item.RedstoneLinkStickItem;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class DimtoggleTest {
    @Test
    void loadsAsForgeDoes() throws Exception {
        MinecraftServer server = Main.start();

        assertTrue(DimToggleConfig.enableLuckPerms);
        assertTrue(DimToggleConfig.teleportToSpawn);
        assertEquals(List.of("minecraft:the_end", "minecraft:the_nether"), DimToggleConfig.restrictedDimensions);
        Object stick = ForgeRegistries.ITEMS.get(new ResourceLocation("dimtoggle:redstone_link_stick"));
        assertInstanceOf(RedstoneLinkStickItem.class, stick);
        // The registry lookup and the mod's own holder must give the very same object, so a second
        // instance registered under the id would fail here.
        assertSame(ModItems.REDSTONE_LINK_STICK.get(), stick);
        // Both command names come back in the order they were added to the tree, joined by a
        // space, with the newline that print adds.
        assertEquals("dimtoggle dt\n", server.console("tab d"));
    }
}
