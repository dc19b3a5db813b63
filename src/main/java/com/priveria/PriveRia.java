/*
 * Plugin entry point: on enable it writes the bundled default config if none exists, then
 * registers the despawn listener with this plugin as its owner.
 */
package com.priveria;

import org.bukkit.plugin.java.JavaPlugin;

public class PriveRia extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(new ItemDespawnListener(this), this);
        getLogger().info("PriveRia enabled! Items will now have consequences.");
    }

    @Override
    public void onDisable() {
        getLogger().info("PriveRia disabled.");
    }
}
