package com.priveria;

import static org.bukkit.Material.*;
import static org.bukkit.World.Environment.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PriveRiaTest {
    @TempDir
    File dataFolder;
    final Server server = new Server();
    final PriveRia plugin = new PriveRia();
    final List<String> logged = new ArrayList<>();
    final Logger logger = new Logger("PriveRia", null) {
        @Override
        public void info(String message) { logged.add(message); }
    };

    // Another plug-in's listener, cancelling every despawn before MONITOR.
    public static class Canceller implements Listener {
        @EventHandler(priority = EventPriority.HIGHEST)
        public void cancel(ItemDespawnEvent event) { event.setCancelled(true); }
    }

    // Enables the plug-in as the stand-in server does.
    void enable() {
        plugin.init(server, logger, dataFolder);
        plugin.onEnable();
    }

    @Test
    void saplingPlantsOnlyOnSoilInOpenSpace() throws Exception {
        enable();
        assertEquals("PODZOL, CHERRY_SAPLING, []\n", server.despawn(NORMAL, PODZOL, SHORT_GRASS, CHERRY_SAPLING));
        assertEquals("SAND, AIR, []\n", server.despawn(NORMAL, SAND, AIR, OAK_SAPLING));
        assertEquals("DIRT, WATER, []\n", server.despawn(NORMAL, DIRT, WATER, OAK_SAPLING));
    }

    @Test
    void stickBecomesDeadBushOnSand() throws Exception {
        enable();
        assertEquals("SAND, DEAD_BUSH, []\n", server.despawn(NORMAL, SAND, AIR, STICK));
    }

    @Test
    void rottenFleshRisesAsTheMobOfItsPlace() throws Exception {
        enable();
        assertEquals("SAND, WATER, [ZOMBIFIED_PIGLIN]\n", server.despawn(NETHER, SAND, WATER, ROTTEN_FLESH));
        assertEquals("SAND, WATER, [DROWNED]\n", server.despawn(NORMAL, SAND, WATER, ROTTEN_FLESH));
        assertEquals("RED_SAND, AIR, [HUSK]\n", server.despawn(NORMAL, RED_SAND, AIR, ROTTEN_FLESH));
        assertEquals("GRASS_BLOCK, AIR, [ZOMBIE]\n", server.despawn(NORMAL, GRASS_BLOCK, AIR, ROTTEN_FLESH));
    }

    @Test
    void boneGreensDirtThenGrowsAFlowerAndInfestsStone() throws Exception {
        enable();
        assertTrue(server.despawn(NORMAL, DIRT, AIR, BONE, BONE).matches("GRASS_BLOCK, AIR, \\[]\nGRASS_BLOCK, (DANDELION|"
                + "POPPY|BLUE_ORCHID|ALLIUM|AZURE_BLUET|RED_TULIP|ORANGE_TULIP|WHITE_TULIP|PINK_TULIP|OXEYE_DAISY|"
                + "CORNFLOWER|LILY_OF_THE_VALLEY|WITHER_ROSE), \\[]\n"));
        assertEquals("INFESTED_STONE, AIR, []\n", server.despawn(NORMAL, STONE, AIR, BONE));
        assertEquals("DIRT, AIR, [WITHER_SKELETON]\n", server.despawn(NETHER, DIRT, AIR, BONE));
    }

    @Test
    void despawnCancelledBeforeMonitorChangesNothing() throws Exception {
        server.getPluginManager().registerEvents(new Canceller(), plugin);
        enable();
        assertEquals("DIRT, AIR, []\n", server.despawn(NORMAL, DIRT, AIR, BONE));
    }
}
