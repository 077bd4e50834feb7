package org.bukkit;

// Stand-in for the unserved Bukkit API: a place is named after who stands there.
public record Location(String place) {}
