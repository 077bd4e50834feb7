package org.bukkit.entity;

// Stand-in for the unserved Bukkit API.
public class Arrow {
  private final Object shooter;

  public Arrow(Object shooter) { this.shooter = shooter; }

  public Object getShooter() { return shooter; }
}
