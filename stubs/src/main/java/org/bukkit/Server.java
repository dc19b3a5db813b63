// Stand-in for the game server: its main loads a plug-in jar, enables it and lets items despawn.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() { return pluginManager; }

    // Lays the ground and the items' block in a new world, lets the items despawn there in turn
    // and tells after each what the two blocks are and what has spawned.
    public String despawn(World.Environment environment, Material... scene) {
        World world = new World("world", environment);
        Block ground = world.getBlockAt(0, 63, 0);
        Location loc = new Location(world, 0.5, 64, 0.5);
        ground.setType(scene[0]);
        loc.getBlock().setType(scene[1]);
        String after = "";
        for (Material type : Arrays.copyOfRange(scene, 2, scene.length)) {
            pluginManager.callEvent(new ItemDespawnEvent(new Item(new ItemStack(type), loc)));
            after += ground.getType() + ", " + loc.getBlock().getType() + ", " + world.getEntities() + "\n";
        }
        return after;
    }

    // Arguments: the plug-in jar, then despawn's.
    public static void main(String[] args) throws Exception {
        URL[] jar = {new File(args[0]).toURI().toURL()};
        ClassLoader loader = new URLClassLoader(jar, Server.class.getClassLoader());
        Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getConstructor().newInstance();
        Server server = new Server();
        plugin.init(server, Logger.getLogger(name), new File("plugins", name));
        plugin.onEnable();
        Material[] scene = Arrays.stream(args, 2, args.length).map(Material::valueOf).toArray(Material[]::new);
        System.out.print(server.despawn(World.Environment.valueOf(args[1]), scene));
        plugin.onDisable();
    }
}
