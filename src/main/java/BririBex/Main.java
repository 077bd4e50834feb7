/*
 * Adds combat effects to a Bukkit server: on player damage it may play an effect and, for arrows
 * shot by a player, tell the shooter the victim's health; on death it sets a death message, tracks
 * kill streaks in per-player YAML files, and may force a respawn. Each event reads its settings
 * from the live config by comparing strings to "true", so a reload through the command takes
 * effect at once. onEnable creates the playerdata folder that the kill streak code writes into.
 */
package BririBex;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener 
{

  FileConfiguration config = getConfig();
  
  /**
   * Turns '&' color codes into the server's color codes; every styled message goes through this.
   */
  public static String color(String in) {
    return ChatColor.translateAlternateColorCodes('&', in);
  }
  
 @Override
 public void onEnable() {
   getServer().getPluginManager().registerEvents(this, this);
   // saveDefaultConfig writes the bundled config only if none exists, so edits survive restarts.
   saveDefaultConfig();
   createPlayerData();
 }
  
 @Override
 public void onDisable() {
 }
 
 /**
  * Creates the data folder and its playerdata subfolder, which holds one file per player UUID;
  * existing folders are left alone, so calling it again is harmless.
  */
 public void createPlayerData() {
   if (!getDataFolder().exists()) {
    getDataFolder().mkdirs(); 
   }
   File PlayerData = new File(getDataFolder(), "playerdata");
   if (!PlayerData.exists()) {
    PlayerData.mkdir(); 
   }
 }
 
 @Override
 public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
   String prefix = getConfig().getString("prefix");
  
   // Senders that are not players get no reply, and the method always returns true, so Bukkit
   // never prints the usage text.
   if (command.getName().equalsIgnoreCase("combatchat") && sender instanceof Player) {
     Player player = (Player) sender;
 
     if (!player.hasPermission("combatchat.use")) {
       player.sendMessage(color(prefix + " &cYou don't have permission to this command."));
     }else {
       // No argument or "help" shows the help text, "reload" reloads, and any other first argument
       // is rejected.
       if (args.length >= 1 && !args[0].equalsIgnoreCase("help")) {
         if (args[0].equalsIgnoreCase("reload")) {
           reloadConfig();
           createPlayerData();
           // The prefix is read again because reloadConfig replaced the config it was first read
           // from.
           prefix = getConfig().getString("prefix");
           player.sendMessage(color(prefix + " &7The configuration has been reloaded."));
         } 
         else {
           player.sendMessage(color(prefix + " &7Unknown argument. Use &f/combatchat help"));
         }
       }
       else {
         player.sendMessage(color(prefix + " &7CombatChat 1.0 by &fAlexMarsh"));
         player.sendMessage("");
         player.sendMessage(color(prefix + " &f/combatchat help &7(View this message)"));
         player.sendMessage(color(prefix + " &f/combatchat reload &7(Reload the config)"));
       }
     }
   }
   return true;
 }
  
 @EventHandler
 public void onPlayerDamage(EntityDamageByEntityEvent e) {
   if (!(e.getEntity() instanceof Player)) {
     return;
   }
   Player player = (Player) e.getEntity();
   // Damage cancelled before this handler runs gets no effect or message.
   if (!e.isCancelled()) {
     String blood = getConfig().getString("settings.DamageBlood");
     String ArrowDamageIndicator = getConfig().getString("settings.ArrowDamageIndicator");
     // Blood damage //
     if (blood.equals("true")) {
       player.getWorld().playEffect(player.getLocation(), Effect.STEP_SOUND , 152);
     }
     // Arrow damage //
     if (ArrowDamageIndicator.equals("true") && e.getDamager() instanceof Arrow) {
       Arrow a = (Arrow) e.getDamager();
       if (a.getShooter() instanceof Player) {
         Player attacker = (Player) a.getShooter();
         // The message waits one tick because the event fires before the damage is applied, so the
         // health shown is the value after the hit; the isDead check drops the message when the
         // arrow killed the victim.
         Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
           @Override
           public void run() 
           {
             if (!player.isDead()) {
               ArrowHitMessage(player, attacker);
             }        
           }
         }, 1L);
       }
     }
   }
 }
  
 public void ArrowHitMessage(Player victim, Player attacker) {
   String ArrowHitMessage = getConfig().getString("messages.ArrowHitMessage");
   ArrowHitMessage = ArrowHitMessage.replaceAll("%prefix", getConfig().getString("prefix"));
   ArrowHitMessage = ArrowHitMessage.replaceAll("%player", victim.getName());
   // getHealth is a double, so 20 health shows as "20.0".
   ArrowHitMessage = ArrowHitMessage.replaceAll("%health", victim.getHealth()+"");
   attacker.sendMessage(color(ArrowHitMessage));
 }
  
 @EventHandler
 public void onPlayerDeath(PlayerDeathEvent e) {
   String prefix = getConfig().getString("prefix");
   Player victim = e.getEntity();
   // Getting settings //
   String CustomDeathMessages = getConfig().getString("settings.CustomDeathMessages");
   String InstantRespawn = getConfig().getString("settings.InstantRespawn");
   String Killstreaks = getConfig().getString("settings.Killstreaks");
   // Custom death messages //
   if (CustomDeathMessages.equals("true")) {
     String DeathMessage1 = getConfig().getString("messages.DeathMessage1");
     String DeathMessage2 = getConfig().getString("messages.DeathMessage2");
     // DeathMessage1 is for kills by a player and can name the attacker; DeathMessage2 covers
     // every other death and has no %attacker.
     if (victim.getKiller() != null) {
     Player attacker = victim.getKiller();
     DeathMessage1 = DeathMessage1.replaceAll("%prefix", prefix);
     DeathMessage1 = DeathMessage1.replaceAll("%victim", victim.getName());
     DeathMessage1 = DeathMessage1.replaceAll("%attacker", attacker.getName());
     e.setDeathMessage(color(DeathMessage1));
     }else{
       DeathMessage2 = DeathMessage2.replaceAll("%prefix", prefix);
       DeathMessage2 = DeathMessage2.replaceAll("%victim", victim.getName());
       e.setDeathMessage(color(DeathMessage2));
     }
   }else{
     // With custom messages off, the death message is removed instead of left as the default.
     e.setDeathMessage(""); // Remove default message
   }
   // Killstreaks //
   if (Killstreaks.equals("true")) {
     String KillstreakMessage = getConfig().getString("messages.KillstreakMessage");
     File VictimFile = new File(getDataFolder()+"/playerdata", victim.getUniqueId().toString());
     if (victim.getKiller() != null) {
       Player attacker = victim.getKiller();
       File AttackerFile = new File(getDataFolder()+"/playerdata", attacker.getUniqueId().toString());
       // The attacker's first kill writes Killstreak 1 and MessageInterval 5 without announcing.
       // Later kills add one, and once the streak reaches the stored interval it is broadcast and
       // the interval grows by settings.KillstreakInterval; with that set to 5, kills 5, 10, 15
       // are announced.
       try {
         if (!AttackerFile.exists()) {
           AttackerFile.createNewFile();
           FileConfiguration file = YamlConfiguration.loadConfiguration(AttackerFile);
           file.set("Killstreak", 1);
           file.set("MessageInterval", 5);
           file.save(AttackerFile);
         }
         else {
           FileConfiguration file = YamlConfiguration.loadConfiguration(AttackerFile);
           // The casts expect whole numbers in both the player file and the config.
           Integer killstreak = (Integer) file.get("Killstreak");
           Integer PlayerInterval = (Integer) file.get("MessageInterval");
           killstreak = killstreak + 1;
           file.set("Killstreak", killstreak);
           if (killstreak >= PlayerInterval) {
             Integer ConfigInterval = (Integer) getConfig().get("settings.KillstreakInterval");
             KillstreakMessage = KillstreakMessage.replaceAll("%prefix", prefix);
             KillstreakMessage = KillstreakMessage.replaceAll("%player", attacker.getName());
             KillstreakMessage = KillstreakMessage.replaceAll("%killstreak", killstreak+"");
             file.set("MessageInterval", PlayerInterval + ConfigInterval);
             Bukkit.broadcastMessage(color(KillstreakMessage));
           }
           file.save(AttackerFile);
         }
       }catch (IOException e1) {
         e1.printStackTrace();
       }
     }
     // Deleting the victim's file resets their streak, so their next kill starts again at 1; this
     // also runs when there is no killer.
     VictimFile.delete(); // Deleting PlayerData from player
   }
   // Instant respawn //
   if (InstantRespawn.equals("true")) {
     // The respawn is run five ticks after the death rather than inside the death event.
     Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
       @Override
       public void run() 
       {
         victim.spigot().respawn();        
       }
     }, 5L);
   }
 }
}
