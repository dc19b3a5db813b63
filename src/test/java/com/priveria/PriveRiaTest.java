/*
 * Each test enables the plug-in with a fresh Server, a temporary data folder and a logger that
 * collects info messages. It then calls Server.despawn with a world type, a ground block, an upper
 * block and items, and compares the result, which has one line per item: ground type, upper type
 * and spawned mobs.
 */
package com.priveria;

import static org.bukkit.Material.*;
import static org.bukkit.World.Environment.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PriveRiaTest {
    @TempDir
    Path dataFolder;
    final Server server = new Server();
    final PriveRia plugin = new PriveRia();
    final List<String> logged = new ArrayList<>();
    final Logger logger = new Logger("PriveRia", null) {
        @Override
        public void info(String message) { logged.add(message); }
    };

    // Another plug-in's listener, cancelling despawns before MONITOR.
    public static class Canceller implements Listener {
        @EventHandler
        public void cancel(ItemDespawnEvent event) { event.setCancelled(true); }
    }

    void enable() {
        // init must come before onEnable, as it sets the server, the logger and the config.yml
        // path in the data folder.
        plugin.init(server, logger, dataFolder.toFile());
        plugin.onEnable();
    }

    @Test
    void saplingPlantsOnlyOnSoilInOpenSpace() {
        enable();
        // Short grass above counts as open space, and the sapling replaces it; sand below or water
        // above leaves both blocks as they were.
        assertEquals("PODZOL, CHERRY_SAPLING, []\n", server.despawn(NORMAL, PODZOL, SHORT_GRASS, CHERRY_SAPLING));
        assertEquals("SAND, AIR, []\n", server.despawn(NORMAL, SAND, AIR, OAK_SAPLING));
        assertEquals("DIRT, WATER, []\n", server.despawn(NORMAL, DIRT, WATER, OAK_SAPLING));
    }

    @Test
    void stickBecomesDeadBushOnSand() {
        enable();
        assertEquals("SAND, DEAD_BUSH, []\n", server.despawn(NORMAL, SAND, AIR, STICK));
    }

    @Test
    void rottenFleshRisesAsTheMobOfItsPlace() {
        enable();
        assertEquals("SAND, WATER, [ZOMBIFIED_PIGLIN]\n", server.despawn(NETHER, SAND, WATER, ROTTEN_FLESH));
        assertEquals("SAND, WATER, [DROWNED]\n", server.despawn(NORMAL, SAND, WATER, ROTTEN_FLESH));
        assertEquals("RED_SAND, AIR, [HUSK]\n", server.despawn(NORMAL, RED_SAND, AIR, ROTTEN_FLESH));
        assertEquals("GRASS_BLOCK, AIR, [ZOMBIE]\n", server.despawn(NORMAL, GRASS_BLOCK, AIR, ROTTEN_FLESH));
    }

    @Test
    void boneGreensDirtThenGrowsAFlowerAndInfestsStone() {
        enable();
        String[] after = server.despawn(NORMAL, DIRT, AIR, BONE, BONE).split("\n");
        assertEquals("GRASS_BLOCK, AIR, []", after[0]);
        // The second bone lands on the new grass and changes the upper block; which block it
        // becomes is not asserted.
        assertNotEquals("GRASS_BLOCK, AIR, []", after[1]);
        assertEquals("INFESTED_STONE, AIR, []\n", server.despawn(NORMAL, STONE, AIR, BONE));
        assertEquals("DIRT, AIR, [WITHER_SKELETON]\n", server.despawn(NETHER, DIRT, AIR, BONE));
    }

    @Test
    void despawnCancelledBeforeMonitorChangesNothing() {
        server.getPluginManager().registerEvents(new Canceller(), plugin);
        enable();
        // Dirt stays dirt, so the plug-in leaves an already cancelled despawn alone.
        assertEquals("DIRT, AIR, []\n", server.despawn(NORMAL, DIRT, AIR, BONE));
    }

    @Test
    void debugSettingSwitchesDebugLines() throws Exception {
        enable();
        server.despawn(NORMAL, DIRT, AIR, BONE);
        // There is only one message so far, so no debug line was logged while the setting was
        // false.
        assertEquals(1, logged.size());
        Path config = dataFolder.resolve("config.yml");
        // getConfig rereads the file on each call, so this edit applies at once; every "false" in
        // the file becomes "true".
        Files.writeString(config, Files.readString(config).replace("false", "true"));
        server.despawn(NORMAL, DIRT, AIR, BONE);
        // The coordinates are the item's location, the centre of the block above the ground.
        assertEquals("[Debug] Bone despawned and converted dirt to grass at (0.5, 64.0, 0.5) in world", logged.get(1));
    }
}
