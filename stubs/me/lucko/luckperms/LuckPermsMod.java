// Stand-in for the LuckPerms mod, on its real API (net.luckperms:api): registers a LuckPerms with the API's
// LuckPermsProvider and answers permission checks from the nodes set for each player's UUID.
package me.lucko.luckperms;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedPermissionData;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.util.Tristate;

public class LuckPermsMod {
    private static final Map<UUID, Map<String, Boolean>> NODES = new HashMap<>();

    /** Registers this LuckPerms with the API, as the real mod does when it loads. */
    public static void load() throws ReflectiveOperationException {
        Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        register.setAccessible(true);
        register.invoke(null, proxy(LuckPerms.class, null));
    }

    public static void setPermission(UUID player, String node, boolean value) {
        NODES.computeIfAbsent(player, uuid -> new HashMap<>()).put(node, value);
    }

    // One handler serves LuckPerms -> UserManager -> User -> CachedDataManager -> CachedPermissionData
    private static Object proxy(Class<?> type, UUID player) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) ->
                switch (method.getName()) {
                    case "getUserManager" -> proxy(UserManager.class, null);
                    case "getUser" -> NODES.containsKey(args[0]) ? proxy(User.class, (UUID) args[0]) : null;
                    case "getCachedData" -> proxy(CachedDataManager.class, player);
                    case "getPermissionData" -> proxy(CachedPermissionData.class, player);
                    case "checkPermission" -> Tristate.of(NODES.get(player).get((String) args[0]));
                    default -> throw new UnsupportedOperationException(method.getName());
                });
    }
}
