/*
 * Item for the Redstone Link Stick whose look depends on stack.m_41788_(). When it is true, the
 * tooltip gains an owner line built from m_41786_, m_5812_ returns true and the rarity is
 * UNCOMMON; otherwise the rarity stays COMMON. Every stack also gets a fixed usage line.
 */
package com.beldano.dimtoggle.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RedstoneLinkStickItem extends Item {
    
    public RedstoneLinkStickItem(Properties properties) {
        super(properties);
    }
    
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Tooltip order is the owner line (only when m_41788_ is true), then the fixed usage line,
        // then whatever the superclass appends.
        if (stack.m_41788_()) {
            tooltip.add(Component.m_237113_("§7Owner: §f" + stack.m_41786_().getString()));
        }
        tooltip.add(Component.m_237113_("§7Used for Create mod's Redstone Link"));
        super.m_7373_(stack, level, tooltip, flag);
    }
    
    @Override
    public boolean m_5812_(ItemStack stack) {
        // Make it glow if it has a custom name (has an owner)
        return stack.m_41788_();
    }
    
    /**
     * Rarity is decided per stack rather than from the COMMON set in ModItems, so the same item
     * shows two rarities.
     */
    @Override
    public Rarity m_41460_(ItemStack stack) {
        // Show as uncommon if it has an owner
        return stack.m_41788_() ? Rarity.UNCOMMON : Rarity.COMMON;
    }
}
