/*
 * Limits how many chunk compilations may happen between counter resets, picking the limit from the
 * player's horizontal speed. At the start of each client tick, onClientTick clears the counter and
 * chooses one of three configured caps. Callers are expected to check canCompile before a
 * compilation and call onChunkCompiled after it. The first tick of a session also starts a
 * background thread that lowers the priority of worker threads. Logging out restores the defaults,
 * so the next session demotes threads again.
 */
package com.example.opticore.chunk;

import com.example.opticore.config.PerformanceConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Per-frame chunk compilation throttling, scaled by the player's horizontal speed.
 * Hooks TickEvent.ClientTickEvent to reset the frame counter.
 * Also lowers chunk worker thread priority once per session.
 */
@Mod.EventBusSubscriber(modid = "opticore", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ChunkThrottleManager {

    /**
     * Stays 10 until the first tick with a loaded world replaces it with a configured cap.
     */
    public static volatile int maxChunksPerFrame = 10;
    public static volatile int compilationsThisFrame = 0;

    private static boolean chunkWorkersDemoted = false;

    public static void resetFrameCounter() {
        compilationsThisFrame = 0;
    }

    public static boolean canCompile() {
        return compilationsThisFrame < maxChunksPerFrame;
    }

    public static void onChunkCompiled() {
        compilationsThisFrame++;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, so the counter is reset once per tick.
        if (event.phase != TickEvent.Phase.START) return;

        Minecraft mc = Minecraft.getInstance();
        // Skips the tick while no world is loaded, such as on menus, where player would be null.
        if (mc.player == null || mc.level == null) return;

        resetFrameCounter();

        LocalPlayer player = mc.player;
        double vx = player.getDeltaMovement().x;
        double vz = player.getDeltaMovement().z;
        // Squared speed avoids a square root. A speed above 1 block per tick gives the elytra cap,
        // and a speed above about 0.141 gives the sprinting cap. For example, vx 0.2 and vz 0.1
        // give 0.05, which selects the sprinting cap.
        double speedSq = vx * vx + vz * vz;

        if (speedSq > 1.0) {
            maxChunksPerFrame = PerformanceConfig.CHUNK_UPDATES_ELYTRA.get();
        } else if (speedSq > 0.02) {
            maxChunksPerFrame = PerformanceConfig.CHUNK_UPDATES_SPRINTING.get();
        } else {
            maxChunksPerFrame = PerformanceConfig.CHUNK_UPDATES_RESTING.get();
        }

        // The flag limits the demotion thread to one start per session.
        if (!chunkWorkersDemoted) {
            demoteChunkWorkerThreads();
            chunkWorkersDemoted = true;
        }
    }

    @SubscribeEvent
    public static void onPlayerLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        chunkWorkersDemoted = false;
        maxChunksPerFrame = 10;
        compilationsThisFrame = 0;
    }

    private static void demoteChunkWorkerThreads() {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(2000L); // Wait before scanning threads
            } catch (InterruptedException ignored) {}

            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                String name = thread.getName().toLowerCase();
                // Workers are recognised only by substrings of their lower-cased thread names.
                boolean isWorker = name.contains("chunk") || name.contains("render worker")
                        || name.contains("worker-") || name.contains("io-worker");

                // Math.max(2, 3) makes the target 3, so only threads above priority 3 are lowered,
                // and threads already at 3 or below are left alone.
                if (isWorker && thread.getPriority() > Thread.NORM_PRIORITY - 2 && thread.isAlive()) {
                    thread.setPriority(Math.max(Thread.MIN_PRIORITY + 1, Thread.NORM_PRIORITY - 2));
                }
            }

        }, "opticore-ThreadDemotion");
        // Daemon, so this thread never keeps the JVM running at shutdown.
        t.setDaemon(true);
        t.setPriority(Thread.NORM_PRIORITY);
        t.start();
    }
}
