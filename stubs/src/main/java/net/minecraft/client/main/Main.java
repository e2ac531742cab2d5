// Stand-in for Minecraft 1.20.1 and Forge 47's loader: loads the mods and plays the client.
package net.minecraft.client.main;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.example.opticore.chunk.ChunkThrottleManager;
import com.example.opticore.compat.DHCompatHelper;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
    public static void main(String[] args) throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        // Marks each modId from mods.toml as loaded; in Forge the loader does this, not the game's
        // Main.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(read(modsToml));
        while (modId.find()) ModList.get().load(modId.group(1));
        // Arguments without a comma are extra mod ids and those with a comma are x,z velocities,
        // unlike Minecraft's Main, which parses them as launch options.
        for (String arg : args) if (!arg.contains(",")) ModList.get().load(arg);

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Map<String, String> lang = new HashMap<>();
        for (String name : classNames(Path.of(modsToml.toURI()).getParent().getParent())) {
            Class<?> type = Class.forName(name, false, loader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                type.getConstructor().newInstance();
                ModLoadingContext.get().configs.keySet().forEach(config ->
                    System.out.println("config: " + mod.value() + "-" + config.name().toLowerCase() + ".toml"));
                Matcher entry = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"")
                    .matcher(read(loader.getResource("assets/" + mod.value() + "/lang/en_us.json")));
                while (entry.find()) lang.put(entry.group(1), entry.group(2));
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The annotation's dists and modid are not checked, whereas Forge skips subscribers
            // meant for another dist.
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        for (KeyMapping key : keys.mappings) {
            System.out.println("key " + key.getKeyCode() + ": " + lang.get(key.getName()) + " in " + lang.get(key.getCategory()));
        }

        Thread worker = new Thread(LockSupport::park, "Worker-Main-1");
        worker.setDaemon(true);
        worker.start();
        int workerPriority = worker.getPriority();
        tick(TickEvent.Phase.START);
        System.out.println("before joining a world: budget " + ChunkThrottleManager.maxChunksPerFrame);

        Minecraft mc = Minecraft.getInstance();
        mc.player = new LocalPlayer();
        mc.level = new ClientLevel();
        for (String arg : args) {
            if (!arg.contains(",")) continue;
            String[] v = arg.split(",");
            mc.player.setDeltaMovement(new Vec3(Double.parseDouble(v[0]), 0, Double.parseDouble(v[1])));
            tick(TickEvent.Phase.START);
            tick(TickEvent.Phase.END);
            int compiled = 0;
            for (; ChunkThrottleManager.canCompile(); compiled++) ChunkThrottleManager.onChunkCompiled();
            System.out.println("tick " + arg + ": budget " + ChunkThrottleManager.maxChunksPerFrame + ", compiled " + compiled);
        }
        System.out.println("isLODRenderingActive: " + DHCompatHelper.isLODRenderingActive());

        Thread.sleep(2500);
        System.out.println("Worker-Main-1 priority: " + workerPriority + " -> " + worker.getPriority());
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        System.out.println("after logging out: budget " + ChunkThrottleManager.maxChunksPerFrame);
    }

    private static void tick(TickEvent.Phase phase) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
    }

    private static String read(URL url) throws Exception {
        return Files.readString(Path.of(url.toURI()));
    }

    /** Every class in the mod's folder, as Forge scans the mod file. */
    private static List<String> classNames(Path root) throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(root::relativize).map(Path::toString).filter(n -> n.endsWith(".class"))
                .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.')).collect(Collectors.toList());
        }
    }
}
