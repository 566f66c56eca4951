package com.beldano.dimtoggle.event;

import com.beldano.dimtoggle.DimToggleConfig;
import com.beldano.dimtoggle.Dimtoggle;
import com.beldano.dimtoggle.util.LuckPermsHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives travel events for every entity, so non-players are filtered out first.
 */
@Mod.EventBusSubscriber(modid = Dimtoggle.MODID)
public class DimToggleEventHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(DimToggleEventHandler.class);
    
    // Track last denial time per player and dimension to prevent spam
    private static final Map<UUID, Long> lastDenialTime = new HashMap<>();
    /**
     * Both maps are keyed by player UUID and always written together. Nothing ever removes
     * entries, so one pair stays for each player who was ever denied.
     */
    private static final Map<UUID, String> lastDeniedDimension = new HashMap<>();
    /**
     * Compared against differences of System.currentTimeMillis(). A denial at 10000 ms mutes
     * repeat messages for the same dimension until 13000 ms.
     */
    private static final long DENIAL_COOLDOWN = 3000; // 3 seconds in milliseconds
    
    @SubscribeEvent
    public static void onEntityTravelToDimension(EntityTravelToDimensionEvent event) {
        // Only handle player travel events
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        
        ResourceKey<Level> dimension = event.getDimension();
        ResourceLocation dimensionLocation = dimension.m_135782_();
        // Has the form "namespace:path", e.g. "minecraft:the_nether", and must match a
        // restrictedDimensions entry exactly.
        String dimensionKey = dimensionLocation.toString();
        
        // Check if this dimension is in our restricted list
        if (!DimToggleConfig.restrictedDimensions.contains(dimensionKey)) {
            return; // Not a restricted dimension, allow travel
        }
        
        // Check if player has permission to access this dimension
        if (LuckPermsHelper.hasPermission(player, dimensionKey)) {
            return;
        }
        
        // Track denial per player/dimension to prevent spam
        UUID playerId = player.m_20148_();
        long currentTime = System.currentTimeMillis();
        Long lastTime = lastDenialTime.get(playerId);
        String lastDim = lastDeniedDimension.get(playerId);
        
        // Only send message if it's been more than 3 seconds since the last denial for this dimension
        boolean shouldSendMessage = lastTime == null || 
                                  lastDim == null || 
                                  !lastDim.equals(dimensionKey) ||
                                  (currentTime - lastTime) >= DENIAL_COOLDOWN;
        
        // Inside the cooldown the travel is still canceled; only the message, logging and teleport
        // are skipped. Denial in a different dimension resets the window, so alternating between
        // two restricted dimensions sends a message every time.
        if (!shouldSendMessage) {
            // Still cancel the event but don't send message
            event.setCanceled(true);
            return;
        }
        
        // Timestamps change only when a message is sent, so attempts during the cooldown do not
        // extend it. Tries at 0, 2000 and 3500 ms produce messages at 0 and 3500.
        lastDenialTime.put(playerId, currentTime);
        lastDeniedDimension.put(playerId, dimensionKey);
        
        LOGGER.info("DimToggle: Denying {} access to {} - checking permission...", player.m_7755_().getString(), dimensionKey);
        
        // Canceling only stops the dimension change. The teleport below is a separate, optional
        // step.
        event.setCanceled(true);
        
        // Send denial message
        Component deniedMessage = Component.m_237113_("§cYou are not allowed to enter " + dimensionKey + "!");
        player.m_213846_(deniedMessage);
        LOGGER.debug("DimToggle: Denied {} access to dimension {}", player.m_7755_().getString(), dimensionKey);
        
        // If config is enabled, move player to the overworld spawn on the next tick
        if (DimToggleConfig.teleportToSpawn) {
            // Queued on the server executor, so it runs after this handler returns rather than
            // inside the travel event.
            player.m_20194_().execute(() -> {
                // Double-check player is still alive and in a server world
                if (!player.m_6084_() || player.m_9236_().f_46443_) {
                    return;
                }
                
                ServerLevel spawnLevel = player.m_20194_().m_129880_(Level.f_46428_);
                // If the lookup yields null, no teleport happens and the player stays where the
                // travel was canceled.
                if (spawnLevel != null) {
                    // Get world spawn position
                    BlockPos spawnPos = spawnLevel.m_220360_();
                    
                    // Find safe Y coordinate at spawn
                    int safeY = spawnPos.m_123342_();
                    // If neither search finds a match, safeY stays at the spawn Y.
                    if (!spawnLevel.m_8055_(spawnPos).m_60815_()) {
                        // If spawn block isn't solid, search downwards for the surface
                        for (int y = spawnPos.m_123342_(); y >= spawnLevel.m_141937_() && y < spawnLevel.m_151558_(); y--) {
                            BlockPos checkPos = spawnPos.m_175288_(y);
                            if (spawnLevel.m_8055_(checkPos).m_60815_()) {
                                // Feet go on the block above the first solid one, e.g. solid at 63
                                // gives 64.
                                safeY = y + 1; // Place player on top of the surface
                                break;
                            }
                        }
                    } else {
                        // If spawn block is solid, search upwards for room to stand in
                        for (int y = spawnPos.m_123342_() + 1; y < spawnLevel.m_151558_(); y++) {
                            // Two stacked blocks must pass, for feet and head. With 64 and 65
                            // solid and 66 and 67 open, safeY becomes 66.
                            if (!spawnLevel.m_8055_(spawnPos.m_175288_(y)).m_60815_()
                                    && !spawnLevel.m_8055_(spawnPos.m_175288_(y + 1)).m_60815_()) {
                                safeY = y;
                                break;
                            }
                        }
                    }
                    
                    // Perform the teleport to spawn
                    player.m_8999_(spawnLevel, 
                        spawnPos.m_123341_(), safeY, spawnPos.m_123343_(), 
                        player.m_146908_(), player.m_146909_());
                    
                    LOGGER.debug("DimToggle: Teleported {} to spawn at ({}, {}, {})", 
                        player.m_7755_().getString(),
                        spawnPos.m_123341_(), safeY, spawnPos.m_123343_());
                }
            });
        }
    }
}
