/*
 * Holds the mod's item registry and its one entry, the Redstone Link Stick, built as a
 * RedstoneLinkStickItem with m_41487_(1) and Rarity.COMMON. register must be given the mod event
 * bus so the deferred entries are created.
 */
package com.beldano.dimtoggle.item;

import com.beldano.dimtoggle.Dimtoggle;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Dimtoggle.MODID);
    
    /**
     * The supplier runs only when the registry event fires, so REDSTONE_LINK_STICK.get() works
     * only after registration; CraftingEventHandler compares crafted stacks against it.
     */
    public static final RegistryObject<Item> REDSTONE_LINK_STICK = ITEMS.register("redstone_link_stick",
        () -> new RedstoneLinkStickItem(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.COMMON)));
    
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
