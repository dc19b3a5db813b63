// Server API stand-in: a plug-in's base, given its server, logger and data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private Logger logger;
    private File dataFolder;
    private FileConfiguration config;

    // The host calls this before onEnable.
    public void init(Server server, Logger logger, File dataFolder) {
        this.server = server;
        this.logger = logger;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {}
    public void onDisable() {}
    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }

    // Loaded from the data folder's config.yml on first use; with no file, keys take their defaults.
    public FileConfiguration getConfig() {
        if (config == null) {
            try (Reader in = new FileReader(new File(dataFolder, "config.yml"))) {
                config = new FileConfiguration(new Yaml().load(in));
            } catch (IOException e) {
                config = new FileConfiguration(Map.of());
            }
        }
        return config;
    }
}
