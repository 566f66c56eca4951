/*
 * Checks the redstone link stick's crafting hook and its display. Crafting it through the console
 * names it after the crafting player and adds an owner line to its tooltip. A craft event for an
 * unrelated item is checked not to mark that stack. A stick made without any craft event shows
 * only the usage line, no glint and common rarity.
 */
package com.beldano.dimtoggle.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RedstoneLinkStickItemTest {
    private MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        server = Main.start();
        server.console("join Steve");
    }

    @Test
    void craftingTheStickNamesItAfterItsCrafter() throws Exception {
        // The lines are the stack's name, then each tooltip line, then glint and rarity, in the
        // order the console's craft line prints them.
        assertEquals("Steve's Redstone Link Stick\n§7Owner: §fSteve's Redstone Link Stick\n"
                + "§7Used for Create mod's Redstone Link\nglows, UNCOMMON\n",
                server.console("Steve craft dimtoggle:redstone_link_stick"));
    }

    @Test
    void aCraftedStackOfAnotherItemKeepsNoName() {
        ItemStack stack = new ItemStack(new Item(new Item.Properties()));
        // Posts the craft event directly, with a plain item the mod never registered, so no recipe
        // or console craft line is involved.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(server.players.get("Steve"), stack));
        assertFalse(stack.m_41788_());
    }

    @Test
    void aStickNobodyCraftedHasNoOwner() {
        ItemStack stack = new ItemStack(ModItems.REDSTONE_LINK_STICK.get());
        List<Component> tooltip = new ArrayList<>();
        // A null level is passed, and since no craft event was posted the tooltip holds only the
        // usage line.
        stack.getItem().m_7373_(stack, null, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("§7Used for Create mod's Redstone Link"), tooltip.stream().map(Component::getString).toList());
        // These are the same two checks the craft line prints as glint and rarity.
        assertFalse(stack.getItem().m_5812_(stack));
        assertEquals(Rarity.COMMON, stack.getItem().m_41460_(stack));
    }
}
