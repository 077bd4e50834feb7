package org.bukkit;

// Stand-in for the unserved Bukkit API.
public class World {
  public void playEffect(Location location, Effect effect, int data) {
    Bukkit.getServer().print("everyone: effect " + effect + " " + data + " at " + location.place());
  }
}
