package org.bukkit.event.entity;

// Stand-in for the unserved Bukkit API.
public class EntityDamageByEntityEvent {
  private final Object damager;
  private final Object entity;

  public EntityDamageByEntityEvent(Object damager, Object entity) {
    this.damager = damager;
    this.entity = entity;
  }

  public Object getDamager() { return damager; }

  public Object getEntity() { return entity; }

  /**
   * Always false, unlike Bukkit, where listeners can cancel the event.
   */
  public boolean isCancelled() { return false; }
}
