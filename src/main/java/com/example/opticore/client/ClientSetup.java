/*
 * Defines one key mapping, F9 by default, and registers it from the key-mapping event. The handler
 * has no subscription annotation, so it runs only when added to an event bus.
 */
package com.example.opticore.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Client-side key mapping registration.
 */
public class ClientSetup {

    public static final KeyMapping OPEN_CONFIG = new KeyMapping(
        "key.performanceoverlay.config",
        GLFW.GLFW_KEY_F9,
        "key.categories.performanceoverlay"
    );

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_CONFIG);
    }
}
