// Stand-in for Minecraft 1.20.1's dedicated server: its levels and players, the tasks it runs each tick,
// and the console lines by which a person plays the host's part (README, "The console").
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.lucko.luckperms.LuckPermsMod;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final List<Runnable> tasks = new ArrayList<>();
    private final StringBuilder output = new StringBuilder();

    /** The overworld, the nether and the end, and a level for each modded dimension id. */
    public MinecraftServer(List<String> moddedDimensions) {
        // Levels come only from this fixed list plus the given ids, whereas Minecraft's server
        // builds them from the world's dimension data.
        List<ResourceKey<Level>> keys = new ArrayList<>(List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_));
        moddedDimensions.forEach(id -> keys.add(new ResourceKey<>(new ResourceLocation(id))));
        Registry<DimensionType> dimensionTypes = new Registry<>();
        for (ResourceKey<Level> key : keys) {
            levels.put(key, new ServerLevel(key));
            dimensionTypes.register(key.m_135782_(), new DimensionType());
        }
        registryAccess.registries.put(Registries.f_256787_, dimensionTypes);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void print(String line) {
        output.append(line).append('\n');
    }

    /** Runs one console line, then one tick, and returns what was printed. */
    public String console(String line) throws Exception {
        List<String> placesBefore = players.values().stream().map(ServerPlayer::where).toList();
        String[] words = line.split(" ");
        ServerPlayer player = players.get(words[0]);
        if (line.startsWith("/")) {
            perform(new CommandSourceStack(this, null), line.substring(1));
        } else if (line.startsWith("tab ")) {
            String partial = line.substring(4);
            print(String.join(" ", dispatcher.getCompletionSuggestions(
                    partial.startsWith("/") ? partial.substring(1) : partial, new CommandSourceStack(this, null))));
        } else if (words[0].equals("join") && words.length > 1) {
            ServerPlayer joined = new ServerPlayer(this, words[1], words.length > 2 && words[2].equals("op") ? 4 : 0);
            moveToSpawn(joined, levels.get(Level.f_46428_));
            players.put(words[1], joined);
        } else if (words[0].equals("lp") && words.length == 4) {
            LuckPermsMod.setPermission(players.get(words[1]).m_20148_(), words[2], Boolean.parseBoolean(words[3]));
        } else if (words[0].equals("spawn") && words.length == 3) {
            levels.get(new ResourceKey<Level>(new ResourceLocation(words[1]))).spawnY = Integer.parseInt(words[2]);
        } else if (player != null && words.length > 1 && words[1].startsWith("/")) {
            perform(new CommandSourceStack(this, player), line.substring(words[0].length() + 2));
        } else if (player != null && words.length == 3 && words[1].equals("portal")) {
            ServerLevel level = levels.get(new ResourceKey<Level>(new ResourceLocation(words[2])));
            if (level == null) {
                print("No such dimension: " + words[2]);
            } else if (!MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(player, level.m_46472_()))) {
                moveToSpawn(player, level);
            }
        } else if (player != null && words.length == 3 && words[1].equals("craft")) {
            craft(player, new ResourceLocation(words[2]));
        } else {
            print("Unknown console line: " + line);
        }
        List<Runnable> tick = new ArrayList<>(tasks);
        tasks.clear();
        tick.forEach(Runnable::run);
        players.values().stream().map(ServerPlayer::where).filter(place -> !placesBefore.contains(place))
                .forEach(this::print);
        String printed = output.toString();
        output.setLength(0);
        return printed;
    }

    private void perform(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    private void moveToSpawn(ServerPlayer player, ServerLevel level) {
        BlockPos spawn = level.m_220360_();
        player.m_8999_(level, spawn.m_123341_(), spawn.m_123342_(), spawn.m_123343_(), 0, 0);
    }

    // Crafts the recipe's result from the mod's data, then shows the stack as a client would
    private void craft(ServerPlayer player, ResourceLocation recipe) throws Exception {
        String path = "data/" + recipe.namespace() + "/recipes/" + recipe.path() + ".json";
        try (InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                print("No such recipe: " + recipe);
                return;
            }
            Matcher result = Pattern.compile("\"result\"\\s*:\\s*\\{[^}]*\"item\"\\s*:\\s*\"([^\"]+)\"")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!result.find()) {
                throw new IllegalStateException("Recipe " + recipe + " has no result item");
            }
            ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.get(new ResourceLocation(result.group(1))));
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, stack));
            List<Component> tooltip = new ArrayList<>();
            stack.getItem().m_7373_(stack, player.m_9236_(), tooltip, TooltipFlag.NORMAL);
            print(stack.m_41786_().getString());
            tooltip.forEach(tooltipLine -> print(tooltipLine.getString()));
            print((stack.getItem().m_5812_(stack) ? "glows" : "no glint") + ", " + stack.getItem().m_41460_(stack));
        }
    }
}
