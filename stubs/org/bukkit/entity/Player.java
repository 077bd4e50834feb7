package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

// Stand-in for the unserved Bukkit API: a player of the stand-in server.
public class Player implements CommandSender {
  private final String name;
  private final UUID uniqueId = UUID.randomUUID();
  public boolean op;
  public double health = 20;
  public Player killer;

  public Player(String name) { this.name = name; }

  public String getName() { return name; }

  public UUID getUniqueId() { return uniqueId; }

  /**
   * Grants any permission to operators and denies it to everyone else, unlike Bukkit, where a
   * permission may default to true for everyone.
   */
  public boolean hasPermission(String permission) { return op; }

  public void sendMessage(String message) { Bukkit.getServer().print(name + ": " + message); }

  public World getWorld() { return new World(); }

  public Location getLocation() { return new Location(name); }

  public double getHealth() { return health; }

  public boolean isDead() { return health <= 0; }

  public Player getKiller() { return killer; }

  public Spigot spigot() { return new Spigot(); }

  public class Spigot {
    public void respawn() {
      health = 20;
      Bukkit.getServer().print("everyone: " + name + " respawns with " + health + " health");
    }
  }
}
