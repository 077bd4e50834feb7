package org.bukkit.event;

// Stand-in for the unserved Bukkit API.
public interface Listener {}
