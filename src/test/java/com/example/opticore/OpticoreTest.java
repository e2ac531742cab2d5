/*
 * Checks that constructing the mod registers the client config spec, and that a key-mapping event
 * posted afterwards collects only the config-opening key. It also checks that the English lang
 * file defines that key's name and category.
 */
package com.example.opticore;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.opticore.client.ClientSetup;
import com.example.opticore.config.PerformanceConfig;

import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

class OpticoreTest {
    @Test
    void constructionRegistersClientConfigAndTranslatedF9Key() throws Exception {
        new Opticore();
        assertSame(PerformanceConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.CLIENT));

        RegisterKeyMappingsEvent event = new RegisterKeyMappingsEvent();
        // Posting straight to the mod bus fires the listener that the constructor added; a second
        // construction would add it again and fail the single-element check.
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        assertEquals(List.of(ClientSetup.OPEN_CONFIG), event.mappings);

        String lang = new String(getClass().getResourceAsStream("/assets/opticore/lang/en_us.json").readAllBytes());
        // The quote and trailing colon make the match a JSON key, not a value that merely contains
        // the same text.
        assertTrue(lang.contains("\"" + ClientSetup.OPEN_CONFIG.getName() + "\":"));
        assertTrue(lang.contains("\"" + ClientSetup.OPEN_CONFIG.getCategory() + "\":"));
    }
}
