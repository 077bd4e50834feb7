package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;

// Stand-in for the unserved Bukkit API: config.yml takes its defaults from the jar's.
public abstract class JavaPlugin {
  private final File dataFolder = Bukkit.getServer().getPluginFolder();
  private FileConfiguration config;

  public File getDataFolder() { return dataFolder; }

  public Server getServer() { return Bukkit.getServer(); }

  public FileConfiguration getConfig() {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  public void reloadConfig() {
    config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    // Bukkit skips the defaults when the jar has no config.yml; this stub has no such check and
    // fails on the null stream.
    config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"))));
  }

  public void saveDefaultConfig() {
    File file = new File(dataFolder, "config.yml");
    if (!file.exists()) {
      dataFolder.mkdirs();
      try {
        Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  public void onEnable() {}

  public void onDisable() {}

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
