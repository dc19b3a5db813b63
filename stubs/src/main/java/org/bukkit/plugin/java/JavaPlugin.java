// Server API stand-in: a plug-in's base, given its server, logger and data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private Logger logger;
    private File configFile;

    // The host calls this before onEnable.
    public void init(Server server, Logger logger, File dataFolder) {
        this.server = server;
        this.logger = logger;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {}
    public void onDisable() {}
    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }

    // Copies the jar's config.yml into the data folder, leaving a file already there alone.
    public void saveDefaultConfig() {
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if (!configFile.exists()) {
                Files.copy(in, configFile.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Read anew on each call; with no file, every key takes its default.
    public FileConfiguration getConfig() {
        try (Reader in = new FileReader(configFile)) {
            return new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            return new FileConfiguration(Map.of());
        }
    }
}
