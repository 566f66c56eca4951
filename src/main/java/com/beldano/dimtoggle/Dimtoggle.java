package com.beldano.dimtoggle;

import com.beldano.dimtoggle.item.ModItems;
import com.beldano.dimtoggle.util.LuckPermsHelper;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * DimToggle - Dimension Gate Mod for Forge
 * <p>
 * Restricts access to configured dimensions using LuckPerms or OP levels.
 */
@Mod(Dimtoggle.MODID)
public class Dimtoggle {
    public static final String MODID = "dimtoggle";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Order matters: items and the setup listener go on the mod bus, and this instance goes on the
     * Forge bus. The config is registered with the loading context, which later fires the Loading
     * event that fills the cached fields.
     */
    public Dimtoggle() {
        // Get the mod event bus (for Forge registry events and mod lifecycle)
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register deferred registries
        ModItems.register(modEventBus);

        // Register mod lifecycle events to the mod event bus
        modEventBus.addListener(this::commonSetup);

        // Needed for instance methods marked @SubscribeEvent, such as onServerStarting, to receive
        // events.
        MinecraftForge.EVENT_BUS.register(this);

        // Register common config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DimToggleConfig.SPEC);

        LOGGER.info("DimToggle initialized successfully");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Do not try to use servers here, server not ready yet
        LOGGER.info("DimToggle: Setting up dimension access control");
        // Reads the cached field, so this prints null if no Loading event for SPEC has fired yet.
        LOGGER.info("DimToggle: Restricted dimensions: {}", DimToggleConfig.restrictedDimensions);

        // Only logs which permission path applies. No behaviour is set here.
        if (DimToggleConfig.enableLuckPerms) {
            if (LuckPermsHelper.isLuckPermsAvailable()) {
                LOGGER.info("DimToggle: LuckPerms integration enabled");
            } else {
                LOGGER.info("DimToggle: LuckPerms not found, using OP fallback");
            }
        } else {
            LOGGER.info("DimToggle: LuckPerms integration disabled in config, using OP fallback");
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("DimToggle: Server started - dimension access control active");
        LOGGER.info("DimToggle: Use /dimtoggle reload to reload configuration");
    }
}
