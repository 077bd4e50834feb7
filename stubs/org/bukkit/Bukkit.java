package org.bukkit;

// Stand-in for the unserved Bukkit API: the static door to the stand-in server.
public final class Bukkit {
  static Server server;

  public static Server getServer() { return server; }

  public static void broadcastMessage(String message) { server.print("everyone: " + message); }
}
