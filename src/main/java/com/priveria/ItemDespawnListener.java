/*
 * Turns certain dropped items into world changes when they despawn on their own. One handler reads
 * the despawning item's material and sends it to one of four handlers. Each handler looks at the
 * block the item occupies and the block beneath it, then places a plant, changes the ground, or
 * spawns a mob at the item's location. The handlers share one Random for flower choice and report
 * through a logger that only writes when the plugin config's "debug" flag is set.
 */
package com.priveria;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemDespawnListener implements Listener {

    /**
     * Used only to read the config and the logger for debug output.
     */
    private final JavaPlugin plugin;

    /**
     * Shared across all despawn events; only the bone handler draws from it.
     */
    private final Random random = new Random();

    // Valid soil for planting saplings
    private static final Set<Material> SAPLING_VALID_SOIL = EnumSet.of(
            Material.GRASS_BLOCK, Material.DIRT, Material.PODZOL
    );

    // Valid soil for planting dead bushes
    private static final Set<Material> DEAD_BUSH_VALID_SOIL = EnumSet.of(
            Material.GRASS_BLOCK, Material.DIRT, Material.PODZOL, Material.SAND, Material.RED_SAND
    );

    // Spaces where we can plant/place things (replacing non-solid blocks)
    private static final Set<Material> PLANTABLE_SPACE = EnumSet.of(
            Material.AIR, Material.TALL_GRASS, Material.SHORT_GRASS
    );

    // Flowers a despawning bone can place on grass
    private static final List<Material> FLOWERS = List.of(
            Material.DANDELION, Material.POPPY, Material.BLUE_ORCHID,
            Material.ALLIUM, Material.AZURE_BLUET, Material.RED_TULIP,
            Material.ORANGE_TULIP, Material.WHITE_TULIP, Material.PINK_TULIP,
            Material.OXEYE_DAISY, Material.CORNFLOWER, Material.LILY_OF_THE_VALLEY
    );

    // Sapling types handled on despawn
    private static final List<Material> SAPLINGS = List.of(
            Material.OAK_SAPLING, Material.SPRUCE_SAPLING, Material.BIRCH_SAPLING,
            Material.JUNGLE_SAPLING, Material.ACACIA_SAPLING, Material.DARK_OAK_SAPLING,
            Material.MANGROVE_PROPAGULE, Material.CHERRY_SAPLING
    );

    public ItemDespawnListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * MONITOR runs after every other priority, and ignoreCancelled skips despawns another plugin
     * cancelled, so world changes happen only for items that actually vanish.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onItemDespawn(ItemDespawnEvent event) {
        Item itemEntity = event.getEntity();
        Material type = itemEntity.getItemStack().getType();

        // The item's own material is passed on, so a birch sapling item plants a birch sapling;
        // any type not listed leaves the world unchanged.
        switch (type) {
            case OAK_SAPLING, SPRUCE_SAPLING, BIRCH_SAPLING, JUNGLE_SAPLING,
                 ACACIA_SAPLING, DARK_OAK_SAPLING, MANGROVE_PROPAGULE, CHERRY_SAPLING ->
                    handleSapling(itemEntity, type);
            case STICK -> handleStick(itemEntity);
            case ROTTEN_FLESH -> handleRottenFlesh(itemEntity);
            case BONE -> handleBone(itemEntity);
            default -> { /* Not a monitored item */ }
        }
    }

    private void handleSapling(Item itemEntity, Material saplingType) {
        Location loc = itemEntity.getLocation();
        // The plant goes in the item's own block, and the block directly below must be soil; both
        // checks must pass or nothing changes.
        Block ground = loc.getBlock().getRelative(BlockFace.DOWN);
        Block plantSpace = loc.getBlock();

        if (!SAPLING_VALID_SOIL.contains(ground.getType())) {
            return;
        }

        if (!PLANTABLE_SPACE.contains(plantSpace.getType())) {
            return;
        }

        // Only the stack's type is read, so a stack of several saplings still plants a single
        // block.
        plantSpace.setType(saplingType);
        debugLog("Sapling despawned and planted " + saplingType + " at " + formatLoc(loc));
    }

    private void handleStick(Item itemEntity) {
        Location loc = itemEntity.getLocation();
        Block ground = loc.getBlock().getRelative(BlockFace.DOWN);
        Block plantSpace = loc.getBlock();

        // Same two checks as for saplings, but sand and red sand also count as soil here.
        if (!DEAD_BUSH_VALID_SOIL.contains(ground.getType())) {
            return;
        }

        if (!PLANTABLE_SPACE.contains(plantSpace.getType())) {
            return;
        }

        plantSpace.setType(Material.DEAD_BUSH);
        debugLog("Stick despawned and planted dead bush at " + formatLoc(loc));
    }

    private void handleRottenFlesh(Item itemEntity) {
        Location loc = itemEntity.getLocation();
        World world = loc.getWorld();

        EntityType toSpawn;

        // The Nether check comes first, so there a zombified piglin spawns whatever the item sits
        // on. Outside the Nether the order settles overlaps: an item in water above sand gets a
        // drowned, not a husk.
        if (world != null && world.getEnvironment() == World.Environment.NETHER) {
            toSpawn = EntityType.ZOMBIFIED_PIGLIN;
        } else {
            // WATER is tested on the block the item sits in, so it means the item itself is
            // submerged; sand is tested on the block below, which the item rests on.
            Block block = loc.getBlock();
            Material blockType = block.getType();
            Material groundType = block.getRelative(BlockFace.DOWN).getType();

            if (blockType == Material.WATER) {
                toSpawn = EntityType.DROWNED;
            } else if (groundType == Material.SAND || groundType == Material.RED_SAND) {
                toSpawn = EntityType.HUSK;
            } else {
                toSpawn = EntityType.ZOMBIE;
            }
        }

        // With no world, a mob type is still chosen but nothing spawns, and the debug line is
        // still written.
        if (world != null) {
            world.spawnEntity(loc, toSpawn);
        }

        debugLog("Rotten flesh despawned and spawned " + toSpawn + " at " + formatLoc(loc));
    }

    private void handleBone(Item itemEntity) {
        Location loc = itemEntity.getLocation();
        World world = loc.getWorld();

        // In the Nether the ground is never inspected.
        if (world != null && world.getEnvironment() == World.Environment.NETHER) {
            world.spawnEntity(loc, EntityType.WITHER_SKELETON);
            debugLog("Bone despawned and spawned Wither Skeleton at " + formatLoc(loc));
            return;
        }

        Block ground = loc.getBlock().getRelative(BlockFace.DOWN);
        Material groundType = ground.getType();

        // For dirt and stone the block under the item changes; for grass the flower goes in the
        // item's own block; any other ground does nothing.
        if (groundType == Material.DIRT) {
            ground.setType(Material.GRASS_BLOCK);
            debugLog("Bone despawned and converted dirt to grass at " + formatLoc(loc));
        } else if (groundType == Material.GRASS_BLOCK) {
            Block plantSpace = loc.getBlock();
            if (!PLANTABLE_SPACE.contains(plantSpace.getType())) {
                return;
            }

            Material flower;
            // About one bone in twenty on grass places a wither rose; otherwise each of the twelve
            // FLOWERS is equally likely, roughly 0.95 / 12 ≈ 7.9% each.
            if (random.nextDouble() < 0.05) {
                flower = Material.WITHER_ROSE;
            } else {
                flower = FLOWERS.get(random.nextInt(FLOWERS.size()));
            }

            plantSpace.setType(flower);
            debugLog("Bone despawned and placed " + flower + " at " + formatLoc(loc));
        } else if (groundType == Material.STONE) {
            ground.setType(Material.INFESTED_STONE);
            debugLog("Bone despawned and infested stone at " + formatLoc(loc));
        }
    }

    private void debugLog(String message) {
        // A missing "debug" key counts as false, so logging stays off by default.
        if (plugin.getConfig().getBoolean("debug", false)) {
            plugin.getLogger().info("[Debug] " + message);
        }
    }

    private String formatLoc(Location loc) {
        // Prints one decimal per axis, for example x = 10.25 becomes 10.3, and "unknown" when the
        // location has no world.
        return String.format("(%.1f, %.1f, %.1f) in %s",
                loc.getX(), loc.getY(), loc.getZ(),
                loc.getWorld() != null ? loc.getWorld().getName() : "unknown");
    }
}
