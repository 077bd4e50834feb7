package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for a Minecraft server, which no registry serves: it loads the plug-in that plugin.yml
// names, takes players' actions one a line, runs the tasks they schedule and prints who sees what.
public class Server {
  private final File folder;
  private final PrintStream out;
  private final YamlConfiguration description;
  private final JavaPlugin plugin;
  private final Map<String, Player> players = new HashMap<>();
  private final Map<Method, Listener> handlers = new HashMap<>();
  private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
  private final CommandSender console = message -> print("console: " + message);
  private long tick;

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File(args.length > 0 ? args[0] : "."), new PrintStream(System.out, true, "UTF-8"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null;) {
      server.run(line);
    }
    server.plugin.onDisable();
  }

  public Server(File folder, PrintStream out) throws Exception {
    this.folder = folder;
    this.out = out;
    Bukkit.server = this;
    description = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml")));
    plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
    plugin.onEnable();
  }

  public void run(String line) throws Exception {
    String[] words = line.trim().split("\\s+");
    int at = words[0].startsWith("/") ? 0 : words.length > 1 && words[1].startsWith("/") ? 1 : -1;
    if (at >= 0) {
      CommandSender sender = at == 0 ? console : player(words[0]);
      String label = words[at].substring(1);
      if (description.contains("commands." + label)) {
        plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, at + 1, words.length));
      } else {
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
      }
    } else if (words[0].equals("op")) {
      player(words[1]).op = true;
    } else if (words[0].equals("hit") || words[0].equals("shoot")) {
      Player attacker = player(words[1]);
      Player victim = player(words[2]);
      call(new EntityDamageByEntityEvent(words[0].equals("hit") ? attacker : new Arrow(attacker), victim));
      victim.health = Math.max(0, victim.health - Double.parseDouble(words[3]));
      if (victim.isDead()) {
        die(victim, attacker);
      }
    } else if (words[0].equals("kill")) {
      die(player(words[1]), null);
    }
    // Delays are not waited out here, unlike Bukkit, where a delayed task runs that many ticks
    // later. After each input line, every queued task runs at once in tick order, and tasks they
    // queue also run before run returns.
    while (!tasks.isEmpty()) {
      Map.Entry<Long, List<Runnable>> due = tasks.pollFirstEntry();
      tick = due.getKey();
      due.getValue().forEach(Runnable::run);
    }
  }

  private Player player(String name) { return players.computeIfAbsent(name, Player::new); }

  private void die(Player victim, Player killer) throws Exception {
    victim.health = 0;
    victim.killer = killer;
    PlayerDeathEvent event = new PlayerDeathEvent(victim, victim.getName() + " died");
    call(event);
    if (!event.getDeathMessage().isEmpty()) {
      print("everyone: " + event.getDeathMessage());
    }
  }

  private void call(Object event) throws Exception {
    for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
      if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
        handler.getKey().invoke(handler.getValue(), event);
      }
    }
  }

  public void print(String line) { out.println(line); }

  public File getPluginFolder() { return new File(folder, "plugins/" + description.getString("name")); }

  /**
   * Returns this server itself, unlike Bukkit, which returns a separate PluginManager.
   */
  public Server getPluginManager() { return this; }

  public Server getScheduler() { return this; }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class)) {
        handlers.put(method, listener);
      }
    }
  }

  /**
   * Returns no task id, unlike Bukkit's scheduler, which returns an int.
   */
  public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
    tasks.computeIfAbsent(tick + delay, due -> new ArrayList<>()).add(task);
  }
}
