// Stand-in for Minecraft 1.20.1: a stack of an item, with its custom name.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class ItemStack {
    private final Item item;
    private @Nullable Component customName;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public boolean m_150930_(Item item) {
        return this.item == item;
    }

    public ItemStack m_41714_(Component name) {
        customName = name;
        return this;
    }

    public boolean m_41788_() {
        return customName != null;
    }

    /** The custom name, else the item's own (its translation key; the client translates it). */
    public Component m_41786_() {
        return customName != null ? customName
                : Component.m_237113_("item." + ForgeRegistries.ITEMS.getKey(item).toString().replace(':', '.'));
    }
}
