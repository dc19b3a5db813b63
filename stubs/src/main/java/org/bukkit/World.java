// Server API stand-in: a world that keeps its blocks (AIR until set) and what spawns.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;

public class World {
    public enum Environment { NORMAL, NETHER }

    private final String name;
    private final Environment environment;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<EntityType> entities = new ArrayList<>();

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() { return name; }
    public Environment getEnvironment() { return environment; }
    public List<EntityType> getEntities() { return entities; }
    /**
     * Records only the type and ignores the location; Bukkit's spawnEntity creates and returns the
     * spawned entity.
     */
    public void spawnEntity(Location loc, EntityType type) { entities.add(type); }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
    }
}
