/*
 * Drives ChunkThrottleManager through the shared Forge event bus and the singleton client, as the
 * game would, and checks the per-frame chunk compile budget and worker thread priorities. Each
 * test gets a fresh player and level, but config values, the manager's static fields and the bus
 * listeners carry over between tests. A START client tick with a world present picks the budget
 * from the player's movement and resets the compile count, and canCompile and onChunkCompiled
 * count against that budget. Logging out resets the budget to 10, and threads named like
 * Worker-Main-1 are lowered to priority 3 once per session.
 */
package com.example.opticore.chunk;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.example.opticore.config.PerformanceConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

class ChunkThrottleManagerTest {
    /**
     * Singleton shared with the manager, so setting player and level here is what the manager
     * sees.
     */
    private final Minecraft mc = Minecraft.getInstance();

    /**
     * Registered once for the whole class, because register appends listeners and a per-test call
     * would make every post run each handler again.
     */
    @BeforeAll
    static void subscribe() {
        MinecraftForge.EVENT_BUS.register(ChunkThrottleManager.class);
    }

    @BeforeEach
    void joinWorld() {
        mc.player = new LocalPlayer();
        mc.level = new ClientLevel();
    }

    @Test
    void startTickBudgetsBySpeedAndOtherTicksChangeNothing() {
        PerformanceConfig.CHUNK_UPDATES_RESTING.set(7);
        PerformanceConfig.CHUNK_UPDATES_SPRINTING.set(5);
        PerformanceConfig.CHUNK_UPDATES_ELYTRA.set(2);
        // These vectors have horizontal lengths of about 0.117, 0.153 and 1.5, and each must
        // select its own band. Each START tick must also reset the count, or the second case could
        // compile none.
        assertCompiles(0.1, 0.06, 7);
        assertCompiles(0.15, 0.03, 5);
        assertCompiles(1.2, 0.9, 2);

        // A standing player would give the resting budget of 7 if any of the next three ticks were
        // honoured. Keeping 2, with the elytra case's compiles still counted, shows that END ticks
        // and START ticks with no level or no player change nothing.
        mc.player.setDeltaMovement(new Vec3(0, 0, 0));
        tick(TickEvent.Phase.END);
        mc.level = null;
        tick(TickEvent.Phase.START);
        mc.level = new ClientLevel();
        mc.player = null;
        tick(TickEvent.Phase.START);
        assertEquals(2, ChunkThrottleManager.maxChunksPerFrame);
        assertFalse(ChunkThrottleManager.canCompile());
    }

    @Test
    void loggingOutRestoresDefaultBudget() {
        // A fast move plus one counted compile puts both fields away from their logout values
        // before the logout is posted.
        mc.player.setDeltaMovement(new Vec3(3, 0, 2.5));
        tick(TickEvent.Phase.START);
        ChunkThrottleManager.onChunkCompiled();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(10, ChunkThrottleManager.maxChunksPerFrame);
        assertEquals(0, ChunkThrottleManager.compilationsThisFrame);
    }

    @Test
    void demotesChunkWorkersOncePerSession() throws InterruptedException {
        Thread worker = parked("Worker-Main-1");
        Thread other = parked("Render thread");
        // The logout starts a new session before the tick, so demotion happens even if an earlier
        // test already used it.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        tick(TickEvent.Phase.START);
        await(() -> worker.getPriority() == 3);

        // Created after the demotion pass, so it must keep the default priority of 5 until the
        // next logout and tick. Waiting for the helper threads whose names start with opticore to
        // finish ensures that a late pass cannot touch it.
        Thread nextWorker = parked("Worker-Main-2");
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("opticore")));
        // Only threads with the worker name are lowered; the render-named thread keeps the
        // priority it inherited.
        assertEquals(5, other.getPriority());
        assertEquals(5, nextWorker.getPriority());
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        tick(TickEvent.Phase.START);
        await(() -> nextWorker.getPriority() == 3);
    }

    private void assertCompiles(double vx, double vz, int budget) {
        mc.player.setDeltaMovement(new Vec3(vx, 0, vz));
        tick(TickEvent.Phase.START);
        int compiled = 0;
        // The cap of 100 stops the loop from hanging if canCompile never turns false.
        for (; compiled < 100 && ChunkThrottleManager.canCompile(); compiled++) ChunkThrottleManager.onChunkCompiled();
        assertEquals(budget, ChunkThrottleManager.maxChunksPerFrame);
        assertEquals(budget, compiled);
    }

    private static void tick(TickEvent.Phase phase) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
    }

    /**
     * Parks forever so its priority can be inspected at any time; daemon status lets the JVM exit
     * despite it.
     */
    private static Thread parked(String name) {
        Thread thread = new Thread(LockSupport::park, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /**
     * Polls for up to 100 times 50 ms, about 5 seconds, because the demotion happens on another
     * thread; the final assert reports a timeout.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }
}
