// Stand-in for the dedicated server's start with Forge's mod loading: loads the mod named in META-INF/mods.toml
// in the order a Forge server does (shared/HOST.md), then reads console lines from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import me.lucko.luckperms.LuckPermsMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(args);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            try {
                System.out.print(server.console(line));
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
    }

    /** Starts a server with the mod: "luckperms" loads the LuckPerms stand-in first, each namespace:path adds a level. */
    public static MinecraftServer start(String... args) throws Exception {
        List<String> arguments = List.of(args);
        if (arguments.contains("luckperms")) {
            LuckPermsMod.load();
        }
        MinecraftForge.EVENT_BUS = new IEventBus();
        IEventBus modBus = new IEventBus();
        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modBus);
        ModLoadingContext.current = new ModLoadingContext();

        ClassLoader loader = Main.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        String modId;
        try (InputStream in = modsToml.openStream()) {
            Matcher match = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Only the first modId is taken; Forge loads every [[mods]] entry a mods.toml lists.
            modId = match.find() ? match.group(1) : null;
        }
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }

        // 1. Construct the @Mod class
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor().newInstance();
            }
        }
        // 2. Register each @Mod.EventBusSubscriber class on the bus it names
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The Dist sides an EventBusSubscriber names are ignored here; Forge skips subscribers
            // not meant for the dedicated server.
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // 3. Load the registered configs
        for (ModConfig config : ModLoadingContext.current.configs) {
            // Values come back to their defaults here; Forge reads them from the config file.
            config.getSpec().load();
            modBus.post(new ModConfigEvent.Loading(config));
        }
        // 4. Fill the registries, then common setup
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        // 5. Start the server
        MinecraftServer server = new MinecraftServer(arguments.stream().filter(arg -> arg.contains(":")).toList());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        return server;
    }
}
