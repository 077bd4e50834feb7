package org.bukkit;

// Stand-in for the unserved Bukkit API.
public enum Effect { STEP_SOUND }
