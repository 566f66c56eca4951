/*
 * Decides whether a player may enter a restricted dimension. It uses LuckPerms through reflection
 * when the config enables it and the API can be reached, and otherwise falls back to an OP level 2
 * check. isLuckPermsAvailable probes once and caches the answer in luckPermsAvailable.
 * hasPermission then turns the dimension key into a permission node, loads the user and grants
 * access only when the permission tristate is TRUE. Reflection keeps LuckPerms optional, because
 * no LuckPerms class is referenced at compile time.
 */
package com.beldano.dimtoggle.util;

import com.beldano.dimtoggle.DimToggleConfig;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LuckPermsHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(LuckPermsHelper.class);
    /**
     * Null means not yet probed; once set to true or false it is never reset, so LuckPerms
     * becoming usable later is not noticed.
     */
    private static Boolean luckPermsAvailable = null;

    public static boolean isLuckPermsAvailable() {
        if (luckPermsAvailable == null) {
            try {
                // Only the presence of the API class is tested here; a ClassNotFoundException
                // reaches the outer catch and caches false.
                Class.forName("net.luckperms.api.LuckPermsProvider");
                
                // Additional check: try to get the provider to ensure it's fully loaded
                try {
                    Class<?> providerClass = Class.forName("net.luckperms.api.LuckPermsProvider");
                    // The static get is invoked with a null receiver; a null result or any
                    // exception it throws caches false, so later calls skip LuckPerms entirely.
                    Object provider = providerClass.getMethod("get").invoke(null);
                    if (provider == null) {
                        luckPermsAvailable = false;
                        LOGGER.warn("DimToggle: LuckPerms is present but not functional, using OP fallback");
                        return false;
                    }
                } catch (Exception e) {
                    luckPermsAvailable = false;
                    LOGGER.warn("DimToggle: LuckPerms is present but not functional (likely due to dev environment), using OP fallback");
                    return false;
                }
                
                luckPermsAvailable = true;
                LOGGER.info("DimToggle: LuckPerms detected and enabled");
            } catch (ClassNotFoundException e) {
                luckPermsAvailable = false;
                LOGGER.info("DimToggle: LuckPerms not found, using OP fallback");
            }
        }
        // Unboxing is safe because every branch above assigns a non-null value before reaching
        // here.
        return luckPermsAvailable;
    }

    /**
     * Outcomes: if the config is off or LuckPerms is unavailable, the OP check decides. If the
     * user is found, the tristate decides, and both FALSE and UNDEFINED deny. If the user is not
     * loaded or any reflection step throws, the OP check decides.
     */
    public static boolean hasPermission(ServerPlayer player, String dimensionKey) {
        // If LuckPerms integration is disabled or not available, fall back to OP check
        if (!DimToggleConfig.enableLuckPerms || !isLuckPermsAvailable()) {
            // The fallback grants access at permission level 2, as the log line below reports.
            boolean hasOp = player.m_20310_(2);
            LOGGER.debug("DimToggle: Using OP check for {} - has OP level 2: {}", player.m_7755_().getString(), hasOp);
            return hasOp;
        }

        try {
            // Convert dimension key to permission node
            // Example: minecraft:the_nether -> dimtoggle.minecraft.the_nether
            String[] parts = dimensionKey.split(":");
            // Example: "minecraft:the_nether" splits into ["minecraft", "the_nether"], giving node
            // dimtoggle.minecraft.the_nether. A key without a colon, such as "custom", yields
            // ["custom"], so namespace and dimension are both "custom" and the node is
            // dimtoggle.custom.custom.
            String namespace = parts.length > 0 ? parts[0] : "minecraft";
            String dimension = parts.length > 1 ? parts[1] : dimensionKey;
            
            String permissionNode = "dimtoggle." + namespace + "." + dimension;

            // Use reflection to check LuckPerms permission
            Class<?> providerClass = Class.forName("net.luckperms.api.LuckPermsProvider");
            // The provider is looked up again on each call rather than cached, so only the
            // availability flag is remembered.
            Object provider = providerClass.getMethod("get").invoke(null);
            
            Object userManager = provider.getClass().getMethod("getUserManager").invoke(provider);
            
            // Try getUserSync first, fallback to getUser
            Object user = null;
            try {
                // getUserSync is tried first; if the user manager has no such method, getUser is
                // used instead, and a null user from either leads to the OP fallback below.
                user = userManager.getClass().getMethod("getUserSync", UUID.class).invoke(userManager, player.m_20148_());
            } catch (NoSuchMethodException e) {
                user = userManager.getClass().getMethod("getUser", UUID.class).invoke(userManager, player.m_20148_());
            }
            
            if (user != null) {
                Object cachedData = user.getClass().getMethod("getCachedData").invoke(user);
                Object permissionData = cachedData.getClass().getMethod("getPermissionData").invoke(cachedData);
                Object tristate = permissionData.getClass().getMethod("checkPermission", String.class).invoke(permissionData, permissionNode);
                
                // Check if player has explicit permission
                if (tristate != null) {
                    // asBoolean is true only for TRUE, so FALSE and UNDEFINED both continue to the
                    // checks below.
                    boolean isTrue = (Boolean) tristate.getClass().getMethod("asBoolean").invoke(tristate);
                    if (isTrue) {
                        LOGGER.info("DimToggle: Player {} HAS permission {} for dimension {}", 
                            player.m_7755_().getString(), permissionNode, dimensionKey);
                        return true;
                    }
                    
                    // Check if explicitly denied
                    boolean isFalse = ((Enum<?>) tristate).name().equals("FALSE");
                    if (isFalse) {
                        LOGGER.info("DimToggle: Player {} does NOT have permission {} for dimension {} (explicitly false)", 
                            player.m_7755_().getString(), permissionNode, dimensionKey);
                        return false; // Honor explicit deny
                    }
                    
                    // Permission is UNDEFINED, deny access
                    LOGGER.info("DimToggle: Player {} permission {} is undefined for dimension {}, denying access", 
                        player.m_7755_().getString(), permissionNode, dimensionKey);
                    // UNDEFINED denies instead of falling back to OP, so while LuckPerms is active
                    // an operator without the node is still kept out.
                    return false;
                } else {
                    LOGGER.debug("DimToggle: Player {} permission check returned null for {} (dimension: {})", 
                        player.m_7755_().getString(), permissionNode, dimensionKey);
                    return false; // DENY when permission check returns null
                }
            } else {
                // A missing user is the only non-exception path that leaves the try block without
                // returning.
                LOGGER.warn("DimToggle: Could not load user {} from LuckPerms, using OP fallback", 
                    player.m_7755_().getString());
                // Fall through to OP check below
            }
        } catch (Exception e) {
            // Any reflective failure, including exceptions wrapped by invoke, falls back to the OP
            // check rather than denying outright.
            LOGGER.warn("DimToggle: Error checking LuckPerms permission for {} (dimension: {}), falling back to OP check: {}", 
                player.m_7755_().getString(), dimensionKey, e.getMessage());
            LOGGER.debug("DimToggle: Permission check exception details", e);
            // Fall through to OP check below
        }

        // Fall back to OP check if the LuckPerms lookup fails
        boolean hasOp = player.m_20310_(2);
        LOGGER.debug("DimToggle: Using OP check for {} - has OP level 2: {}", player.m_7755_().getString(), hasOp);
        return hasOp;
    }
}
