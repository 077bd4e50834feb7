package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;

// Stand-in for the unserved Bukkit API: a missing file loads as an empty configuration.
public class YamlConfiguration extends FileConfiguration {
  YamlConfiguration(org.bspfsystems.yamlconfiguration.file.FileConfiguration yaml) { super(yaml); }

  public static YamlConfiguration loadConfiguration(File file) {
    return new YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file));
  }

  public static YamlConfiguration loadConfiguration(Reader reader) {
    return new YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(reader));
  }
}
