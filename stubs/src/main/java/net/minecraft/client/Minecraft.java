// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;

    /**
     * Always returns an instance here, while Minecraft returns null until its client has been
     * constructed.
     */
    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
