package org.bukkit.event;

// Stand-in for the unserved Bukkit API.
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface EventHandler {}
