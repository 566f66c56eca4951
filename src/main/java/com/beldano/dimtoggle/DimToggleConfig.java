/*
 * Declares three common-config entries on one Forge builder and keeps their current values in
 * public static fields that other code reads directly. onLoad and onReload copy the values in when
 * the event's config uses this SPEC, and reload() does the same on demand; before the first copy
 * the fields hold false, false and null. getRestrictedDimensionsConfig exposes the list entry so
 * callers can write a new list back into the config.
 */
package com.beldano.dimtoggle;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Configuration handler for DimToggle mod
 * Uses Forge's ForgeConfigSpec for the common configuration
 */
@Mod.EventBusSubscriber(modid = Dimtoggle.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class DimToggleConfig {
    /**
     * Every define must happen on this builder before build() is called for SPEC; static fields
     * initialize top to bottom, which is what guarantees that order here.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue ENABLE_LUCK_PERMS = BUILDER
            .comment("Enable LuckPerms integration for permission checking")
            .define("enableLuckPerms", true);

    private static final ForgeConfigSpec.BooleanValue TELEPORT_TO_SPAWN = BUILDER
            .comment("Teleport players to spawn when they try to enter a restricted dimension")
            .define("teleportToSpawn", true);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> RESTRICTED_DIMENSIONS = BUILDER
            .comment("List of dimension resource locations that require permission (e.g., minecraft:the_end, minecraft:the_nether)")
            .defineListAllowEmpty("restrictedDimensions",
                    List.of("minecraft:the_end", "minecraft:the_nether"),
                    obj -> obj instanceof String);

    static final ForgeConfigSpec SPEC = BUILDER.build();

    // Cached config values, filled in when the config loads or reloads
    public static boolean enableLuckPerms;
    public static boolean teleportToSpawn;
    public static List<? extends String> restrictedDimensions;
    
    /**
     * Get the config value for restricted dimensions (for updating)
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> getRestrictedDimensionsConfig() {
        // Setting a list on this value does not touch the cached field, so callers assign the
        // field themselves.
        return RESTRICTED_DIMENSIONS;
    }
    
    /**
     * Reload all config values
     */
    public static void reload() {
        enableLuckPerms = ENABLE_LUCK_PERMS.get();
        teleportToSpawn = TELEPORT_TO_SPAWN.get();
        restrictedDimensions = RESTRICTED_DIMENSIONS.get();
    }

    // Cache config values when they load
    @SubscribeEvent
    static void onLoad(final ModConfigEvent.Loading event) {
        // The spec is compared by reference, so load events for other configs leave the cache
        // alone.
        if (event.getConfig().getSpec() == SPEC) {
            enableLuckPerms = ENABLE_LUCK_PERMS.get();
            teleportToSpawn = TELEPORT_TO_SPAWN.get();
            restrictedDimensions = RESTRICTED_DIMENSIONS.get();
        }
    }
    @SubscribeEvent
    static void onReload(final ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == SPEC) {
            // Re-cache on reload
            enableLuckPerms = ENABLE_LUCK_PERMS.get();
            teleportToSpawn = TELEPORT_TO_SPAWN.get();
            restrictedDimensions = RESTRICTED_DIMENSIONS.get();
        }
    }
}
