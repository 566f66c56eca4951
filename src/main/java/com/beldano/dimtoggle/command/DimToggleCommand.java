/*
 * Registers two commands on the Forge bus, both behind the same m_6761_(2) requirement:
 * /dimtoggle, whose list, enable, disable and reload branches read or edit the
 * restricted-dimension list cached in DimToggleConfig, and /dt, which moves players to a
 * dimension's spawn. Enable and disable never change the cached list in place; they copy it,
 * change the copy, assign it back to DimToggleConfig.restrictedDimensions and then call
 * saveConfig, which pushes that field into the config value. Reload goes the other way, copying
 * config values into the cache. Suggestions for enable and /dt come from getAvailableDimensions,
 * while disable suggests only names already restricted.
 */
package com.beldano.dimtoggle.command;

import com.beldano.dimtoggle.DimToggleConfig;
import com.beldano.dimtoggle.Dimtoggle;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Without a bus argument the annotation subscribes to the Forge event bus, which is where
 * RegisterCommandsEvent is posted.
 */
@Mod.EventBusSubscriber(modid = Dimtoggle.MODID)
public class DimToggleCommand {
    private static final Logger LOGGER = LoggerFactory.getLogger(DimToggleCommand.class);

    // Suggestion provider for all dimensions
    private static final SuggestionProvider<CommandSourceStack> DIMENSION_SUGGESTIONS = (context, builder) -> {
        // The list is rebuilt on every suggestion request, so levels loaded after startup show up
        // without re-registering the command.
        List<String> suggestions = getAvailableDimensions(context.getSource().m_81377_());
        return SharedSuggestionProvider.m_82970_(suggestions, builder);
    };

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // RESTRICTED_DIMENSIONS_SUGGESTIONS is declared further down the class, which is fine here
        // because static initialization finishes before this static method can run. Each handler
        // reads its argument back by the names "dimension" and "player", so renaming an argument
        // here means renaming it in the handler too.
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Main dimtoggle command
        dispatcher.register(Commands.m_82127_("dimtoggle")
                .requires(source -> source.m_6761_(2)) // Require OP level 2+
                .then(Commands.m_82127_("list")
                        .executes(context -> listDimensions(context.getSource())))
                .then(Commands.m_82127_("enable")
                        .then(Commands.m_82129_("dimension", ResourceLocationArgument.m_106984_())
                                .suggests(DIMENSION_SUGGESTIONS)
                                .executes(context -> enableDimension(context))))
                .then(Commands.m_82127_("disable")
                        .then(Commands.m_82129_("dimension", ResourceLocationArgument.m_106984_())
                                .suggests(RESTRICTED_DIMENSIONS_SUGGESTIONS)
                                .executes(context -> disableDimension(context))))
                .then(Commands.m_82127_("reload")
                        .executes(context -> reloadConfig(context.getSource())))
        );

        // Shorthand: /dt <player> <dimension>
        dispatcher.register(Commands.m_82127_("dt")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("dimension", ResourceLocationArgument.m_106984_())
                                .suggests(DIMENSION_SUGGESTIONS)
                                .executes(context -> teleportToDimensionSpawn(context)))));
    }

    /**
     * Builds an ordered list without duplicates: the three vanilla names first, then the key of
     * each level from m_129785_, then each key of the DimensionType registry. A null server gives
     * an empty list. contains is a linear scan, which keeps insertion order at quadratic cost,
     * fine for a handful of dimensions.
     */
    private static List<String> getAvailableDimensions(MinecraftServer server) {
        List<String> dimensions = new ArrayList<>();
        if (server != null) {
            try {
                // Add vanilla dimensions
                dimensions.add("minecraft:overworld");
                dimensions.add("minecraft:the_nether");
                dimensions.add("minecraft:the_end");

                // Get all currently loaded dimensions
                for (ServerLevel level : server.m_129785_()) {
                    ResourceKey<Level> dimensionKey = level.m_46472_();
                    String dimensionName = dimensionKey.m_135782_().toString();
                    // For example the overworld level yields "minecraft:overworld", which is
                    // already in the list and is skipped.
                    if (!dimensions.contains(dimensionName)) {
                        dimensions.add(dimensionName);
                    }
                }

                // Also try to get registered dimension types
                try {
                    // This lookup has its own try so a failure drops only the registry names; the
                    // vanilla and loaded-level names already collected are still returned.
                    Registry<DimensionType> dimensionTypeRegistry = server
                            .m_206579_()
                            .m_175515_(Registries.f_256787_);
                    dimensionTypeRegistry.m_6566_().forEach(key -> {
                        String dimensionName = key.toString();
                        if (!dimensions.contains(dimensionName)) {
                            dimensions.add(dimensionName);
                        }
                    });
                } catch (Exception e) {
                    // If registry access fails, just use the loaded dimensions
                }
            } catch (Exception e) {
                // An error here is logged with its message only, and whatever was added before it
                // is still returned.
                LOGGER.warn("DimToggle: Error getting dimensions: {}", e.getMessage());
            }
        }
        return dimensions;
    }

    private static final SuggestionProvider<CommandSourceStack> RESTRICTED_DIMENSIONS_SUGGESTIONS =
            (context, builder) -> {
                List<String> restricted = new ArrayList<>();
                // The cached field is read at each request, so suggestions follow enable and
                // disable without re-registering.
                restricted.addAll(DimToggleConfig.restrictedDimensions);
                return SharedSuggestionProvider.m_82970_(restricted, builder);
            };

    /**
     * Returns 1 when the list is empty and otherwise the entry count. With ["minecraft:the_end",
     * "minecraft:the_nether"] the text is a header showing (2) followed by lines numbered 1. and
     * 2., and the method returns 2.
     */
    private static int listDimensions(CommandSourceStack source) {
        List<String> restricted = new ArrayList<>();
        restricted.addAll(DimToggleConfig.restrictedDimensions);

        if (restricted.isEmpty()) {
            source.m_288197_(() ->
                    Component.m_237113_("§aNo dimensions are currently restricted."), false);
            return 1;
        }

        StringBuilder message = new StringBuilder("§eRestricted Dimensions (" + restricted.size() + "):\n");
        for (int i = 0; i < restricted.size(); i++) {
            message.append("§7").append(i + 1).append(". §f").append(restricted.get(i));
            if (i < restricted.size() - 1) {
                message.append("\n");
            }
        }

        source.m_288197_(() ->
                Component.m_237113_(message.toString()), false);

        LOGGER.info("DimToggle: Listed {} restricted dimensions", restricted.size());
        return restricted.size();
    }

    /**
     * The argument is compared in its toString form, so a name matches only if the stored entry is
     * exactly the same namespace:path string. A duplicate returns 0 and leaves both the cache and
     * the config value untouched.
     */
    private static int enableDimension(CommandContext<CommandSourceStack> context) {
        ResourceLocation dimensionLoc = ResourceLocationArgument.m_107011_(context, "dimension");
        CommandSourceStack source = context.getSource();

        try {
            String dimensionKey = dimensionLoc.toString();

            if (DimToggleConfig.restrictedDimensions.contains(dimensionKey)) {
                source.m_81352_(
                        Component.m_237113_("§cDimension §f" + dimensionKey + " §cis already restricted!"));
                return 0;
            }

            // Add to config list
            List<String> newList = new ArrayList<>(DimToggleConfig.restrictedDimensions);
            // Adding to this copy rather than the cached list matters because the cached list can
            // be the immutable List.of default, where add would throw.
            newList.add(dimensionKey);
            DimToggleConfig.restrictedDimensions = newList;

            // saveConfig reads DimToggleConfig.restrictedDimensions, so it must run after the
            // assignment above; swapping the two would save the old list.
            saveConfig();

            source.m_288197_(() ->
                    Component.m_237113_("§aDimension §f" + dimensionKey + " §aenabled (added to restricted list)!"), true);
            LOGGER.info("DimToggle: {} enabled restriction for dimension {}",
                    source.m_81368_(), dimensionKey);
            return 1;
        } catch (Exception e) {
            source.m_81352_(
                    Component.m_237113_("§cFailed to enable dimension: " + e.getMessage()));
            LOGGER.error("DimToggle: Failed to enable dimension", e);
            return 0;
        }
    }

    /**
     * Mirrors enableDimension: a name not in the list returns 0 and changes nothing; otherwise a
     * copy without the name replaces the cache and is then saved.
     */
    private static int disableDimension(CommandContext<CommandSourceStack> context) {
        ResourceLocation dimensionLoc = ResourceLocationArgument.m_107011_(context, "dimension");
        CommandSourceStack source = context.getSource();

        try {
            String dimensionKey = dimensionLoc.toString();

            if (!DimToggleConfig.restrictedDimensions.contains(dimensionKey)) {
                source.m_81352_(
                        Component.m_237113_("§cDimension §f" + dimensionKey + " §cis not restricted!"));
                return 0;
            }

            // Remove from config list
            List<String> newList = new ArrayList<>();
            newList.addAll(DimToggleConfig.restrictedDimensions);
            // With a String argument this is List.remove(Object), which removes only the first
            // equal entry; if the list held a name twice, one copy would remain.
            newList.remove(dimensionKey);
            DimToggleConfig.restrictedDimensions = newList;
            saveConfig();

            source.m_288197_(() ->
                    Component.m_237113_("§aDimension §f" + dimensionKey + " §adisabled (removed from restricted list)!"), true);
            LOGGER.info("DimToggle: {} disabled restriction for dimension {}",
                    source.m_81368_(), dimensionKey);
            return 1;
        } catch (Exception e) {
            source.m_81352_(
                    Component.m_237113_("§cFailed to disable dimension: " + e.getMessage()));
            LOGGER.error("DimToggle: Failed to disable dimension", e);
            return 0;
        }
    }

    /**
     * Any exception from the reads is reported to the sender and logged, and the return is then 0
     * instead of 1.
     */
    private static int reloadConfig(CommandSourceStack source) {
        try {
            // Re-read the cached config values
            DimToggleConfig.reload();

            source.m_288197_(() ->
                    Component.m_237113_("§aDimToggle configuration reloaded successfully!"), true);
            LOGGER.info("DimToggle: Configuration reloaded by {}", source.m_81368_());
            return 1;
        } catch (Exception e) {
            source.m_81352_(
                    Component.m_237113_("§cFailed to reload DimToggle configuration: " + e.getMessage()));
            LOGGER.error("DimToggle: Failed to reload configuration", e);
            return 0;
        }
    }

    /**
     * Push the current restricted dimensions list into the config value
     */
    private static void saveConfig() {
        // Errors from set are logged and swallowed, so enableDimension and disableDimension still
        // report success and keep the new cached list even when this fails.
        try {
            // Update the config value with the current in-memory list
            DimToggleConfig.getRestrictedDimensionsConfig().set(DimToggleConfig.restrictedDimensions);

            LOGGER.info("DimToggle: Updated restricted dimensions list (changes will persist until server restart)");
        } catch (Exception e) {
            LOGGER.error("DimToggle: Failed to save config", e);
        }
    }

    /**
     * Teleport a player to a dimension's spawn point
     * Usage: /dt <player> <dimension>
     * Example: /dt Steve minecraft:the_nether
     */
    private static int teleportToDimensionSpawn(CommandContext<CommandSourceStack> context) {
        // Resolves the dimension name in two steps: first against the three Level constants, then
        // against the levels from m_129785_. An unknown name or a null result from m_129880_
        // returns 0 before any player is touched. Each player in the argument then gets the same
        // computed position, and the return value is the number of players the teleport call was
        // made for.
        try {
            // Get the target player(s)
            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "player");
            ResourceLocation dimensionLoc = ResourceLocationArgument.m_107011_(context, "dimension");
            CommandSourceStack source = context.getSource();

            // Get the target dimension
            MinecraftServer server = source.m_81377_();
            String dimensionKey = dimensionLoc.toString();

            // Convert resource location to dimension
            ResourceKey<Level> dimensionKeyObj = null;
            for (ResourceKey<Level> key : List.of(Level.f_46428_,
                    Level.f_46429_, Level.f_46430_)) {
                // A name equal to one of these constants' location strings is resolved here
                // without scanning the loaded levels.
                if (key.m_135782_().toString().equals(dimensionKey)) {
                    dimensionKeyObj = key;
                    break;
                }
            }

            // Try to get dimension from loaded levels
            if (dimensionKeyObj == null) {
                for (ServerLevel level : server.m_129785_()) {
                    if (level.m_46472_().m_135782_().toString().equals(dimensionKey)) {
                        dimensionKeyObj = level.m_46472_();
                        break;
                    }
                }
            }

            if (dimensionKeyObj == null) {
                source.m_81352_(
                        Component.m_237113_("§cDimension §f" + dimensionKey + " §cnot found!"));
                return 0;
            }

            ServerLevel targetLevel = server.m_129880_(dimensionKeyObj);
            // A key that was resolved above can still give null here, so this check is separate
            // from the not-found case and reports a different message.
            if (targetLevel == null) {
                source.m_81352_(
                        Component.m_237113_("§cDimension §f" + dimensionKey + " §cis not loaded!"));
                return 0;
            }

            // Get spawn position
            BlockPos spawnPos = targetLevel.m_220360_();

            // Teleport each player
            int successCount = 0;
            for (ServerPlayer player : players) {
                // Skipped players are not counted, so a collection holding only skipped players
                // ends in the error branch below and returns 0.
                if (!player.m_6084_() || player.m_9236_().f_46443_) {
                    continue; // Skip dead players or client-side worlds
                }

                // Find a safe spawn position
                int safeY = spawnPos.m_123342_();
                // The Y search depends only on spawnPos and targetLevel, so every player gets the
                // same result. Example when the spawn block fails m_60815_ at Y 64: scanning down,
                // if Y 63 passes, safeY becomes 64, one above it. Example when it passes at Y 70:
                // if Y 71 and 72 both fail, safeY becomes 71. If either scan finds nothing, safeY
                // stays the spawn Y.
                if (!targetLevel.m_8055_(spawnPos).m_60815_()) {
                    // If spawn point is not solid, search downward for solid ground and stand on it
                    for (int y = spawnPos.m_123342_(); y >= targetLevel.m_141937_() && y < targetLevel.m_151558_(); y--) {
                        BlockPos checkPos = spawnPos.m_175288_(y);
                        if (targetLevel.m_8055_(checkPos).m_60815_()) {
                            safeY = y + 1;
                            break;
                        }
                    }
                } else {
                    // If spawn point is solid, search upward for room to stand in
                    for (int y = spawnPos.m_123342_() + 1; y < targetLevel.m_151558_(); y++) {
                        if (!targetLevel.m_8055_(spawnPos.m_175288_(y)).m_60815_()
                                && !targetLevel.m_8055_(spawnPos.m_175288_(y + 1)).m_60815_()) {
                            safeY = y;
                            break;
                        }
                    }
                }

                // Teleport the player
                player.m_8999_(targetLevel,
                        spawnPos.m_123341_(),
                        safeY,
                        spawnPos.m_123343_(),
                        player.m_146908_(),
                        player.m_146909_());

                // The count rises once the call is made; the code does not check where the player
                // actually ended up.
                successCount++;
                LOGGER.info("DimToggle: Teleported {} to {} spawn at ({}, {}, {})",
                        player.m_7755_().getString(),
                        dimensionKey,
                        spawnPos.m_123341_(),
                        safeY,
                        spawnPos.m_123343_());
            }

            if (successCount > 0) {
                // successCount changes in the loop, so it is copied into this local to be captured
                // by the lambda below.
                int count = successCount;
                source.m_288197_(
                        () -> Component.m_237113_("§aTeleported §f" + count + " §aplayer(s) to §f" +
                                dimensionKey + " §aspawn"),
                        true);
                return count;
            } else {
                source.m_81352_(
                        Component.m_237113_("§cNo players were teleported!"));
                return 0;
            }
        } catch (Exception e) {
            // source was declared inside the try, so the sender is fetched from the context again
            // here; an exception from argument parsing at the top of the try also lands here.
            context.getSource().m_81352_(
                    Component.m_237113_("§cFailed to teleport: " + e.getMessage()));
            LOGGER.error("DimToggle: Failed to teleport player to dimension spawn", e);
            return 0;
        }
    }
}
