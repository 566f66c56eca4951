// Stand-in for Forge: the game's event bus. Not final here: the stand-in server gives each server its own.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static IEventBus EVENT_BUS = new IEventBus();
}
