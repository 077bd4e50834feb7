package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

// Stand-in for the unserved Bukkit API: hands on to the served org.bspfsystems.yamlconfiguration.
public class FileConfiguration {
  final org.bspfsystems.yamlconfiguration.file.FileConfiguration yaml;

  FileConfiguration(org.bspfsystems.yamlconfiguration.file.FileConfiguration yaml) { this.yaml = yaml; }

  public Object get(String path) { return yaml.get(path); }

  public String getString(String path) { return yaml.getString(path); }

  public void set(String path, Object value) { yaml.set(path, value); }

  public void save(File file) throws IOException { yaml.save(file); }

  /**
   * Accepts only a FileConfiguration, where Bukkit's setDefaults accepts any Configuration.
   */
  public void setDefaults(FileConfiguration defaults) { yaml.setDefaults(defaults.yaml); }
}
