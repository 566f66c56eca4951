/*
 * Listens for crafting events on the Forge event bus. When a server-side player crafts the item
 * registered as REDSTONE_LINK_STICK, it renames the crafted stack after that player and logs it.
 * Events whose entity is not a ServerPlayer are ignored, so only the server's copy of the stack is
 * renamed.
 */
package com.beldano.dimtoggle.event;

import com.beldano.dimtoggle.Dimtoggle;
import com.beldano.dimtoggle.item.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = Dimtoggle.MODID)
public class CraftingEventHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(CraftingEventHandler.class);

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack craftedStack = event.getCrafting();

        // Check if it's our Redstone Link Stick
        if (craftedStack.m_150930_(ModItems.REDSTONE_LINK_STICK.get())) {
            // Set the creator's name on the stick
            String playerName = player.m_7755_().getString();
            // Example: a player named Alex gets a stack named "Alex's Redstone Link Stick"; the
            // text is a literal component, so it is shown as-is rather than translated.
            craftedStack.m_41714_(Component.m_237113_(playerName + "'s Redstone Link Stick"));

            LOGGER.info("DimToggle: Player {} crafted a Redstone Link Stick named after them", playerName);
        }
    }
}
