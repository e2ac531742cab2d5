package com.example.opticore.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraftforge.fml.ModList;

/**
 * Cached, single-discovery reflection reader over Distant Horizons' public API.
 *
 *   1. One-time class discovery, never hot-loop reflection.
 *   2. Method.setAccessible(true) on the resolved method.
 *   3. Every reflective call runs inside a catch(Throwable), so a failure leaves
 *      the bridge dormant instead of crashing.
 *
 * API entry point: com.seibel.distanthorizons.api.DhApi.INSTANCE.isDhRendering()
 */
public final class DHCompatHelper {

    /**
     * Evaluated once, at class load, so the mod list must already be populated by then.
     */
    public static final boolean IS_DH_PRESENT = ModList.get().isLoaded("distanthorizons");

    private static volatile boolean resolved = false;
    private static volatile boolean lodRenderingActiveCache = false;

    private static Object dhApiInstance = null;
    private static Method isRendering = null;

    /**
     * The synchronized method and the resolved check make discovery run once even when threads
     * race.
     */
    private static synchronized void init() {
        if (resolved) return;
        try {
            Class<?> apiClass = Class.forName("com.seibel.distanthorizons.api.DhApi");

            Field instanceField = apiClass.getField("INSTANCE");
            dhApiInstance = instanceField.get(null);

            isRendering = apiClass.getMethod("isDhRendering");
            isRendering.setAccessible(true);
        } catch (Throwable t) {
            // Leave everything null; the accessor below returns its conservative default.
            dhApiInstance = null;
            isRendering = null;
        } finally {
            // Set in finally, so a failed lookup is never retried. Later calls take the
            // conservative path.
            resolved = true;
        }
    }

    /**
     * Returns FALSE when DH is absent. Returns TRUE when DH is present but the API
     * could not be resolved, or when the reflective call throws.
     */
    public static boolean isLODRenderingActive() {
        if (!IS_DH_PRESENT) return false;
        if (!resolved) init();
        // An unresolved API reports true, so callers treat LOD rendering as active.
        if (dhApiInstance == null || isRendering == null) return true;
        try {
            Object val = isRendering.invoke(dhApiInstance);
            // A null or non-Boolean result counts as false.
            lodRenderingActiveCache = Boolean.TRUE.equals(val);
        } catch (Throwable ignored) {
            lodRenderingActiveCache = true;
        }
        // Every call still invokes the method; the cache only holds the latest answer.
        return lodRenderingActiveCache;
    }

    private DHCompatHelper() {}
}
