/*
 * Checks that, once Distant Horizons counts as loaded, the LOD check follows DhApi's rendering
 * flag, first true and then false after it is cleared.
 */
package com.example.opticore.compat;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.seibel.distanthorizons.api.DhApi;

import net.minecraftforge.fml.ModList;

class DHCompatHelperTest {
    @Test
    void followsDhRenderingWhenDistantHorizonsIsLoaded() {
        ModList.get().load("distanthorizons");
        assertTrue(DHCompatHelper.isLODRenderingActive());
        DhApi.INSTANCE.rendering = false;
        assertFalse(DHCompatHelper.isLODRenderingActive());
    }
}
