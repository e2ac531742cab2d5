/*
 * Entry point that Forge constructs once. The constructor registers the performance settings spec
 * as the mod's client config and adds the key-mapping registration handler to the mod event bus.
 */
package com.example.opticore;

import com.example.opticore.client.ClientSetup;
import com.example.opticore.config.PerformanceConfig;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Opticore.MODID)
public class Opticore {

    public static final String MODID = "opticore";

    public Opticore() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, PerformanceConfig.SPEC);
        // The handler runs only when a RegisterKeyMappingsEvent is posted on this same mod bus, so
        // constructing the mod registers no key by itself.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ClientSetup::onRegisterKeyMappings);
    }
}
