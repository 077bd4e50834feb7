package BririBex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Runs CombatChat on the stand-in server and reads what players see.
public class MainTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Server server;
  private File data;

  @Before
  public void start() throws Exception {
    server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
    data = new File(folder.getRoot(), "plugins/CombatChat");
  }

  private String run(String... lines) throws Exception {
    out.reset();
    for (String line : lines) {
      server.run(line);
    }
    return out.toString("UTF-8");
  }

  private static String line(String who, String text) {
    return who + ": " + Main.color("&8[&cCombatChat&8] " + text);
  }

  private String configure(String from, String to) throws Exception {
    File config = new File(data, "config.yml");
    // Replaces the text wherever it occurs, so from must match the written default exactly; text
    // that is not present leaves the file unchanged, and the reload then changes nothing.
    Files.writeString(config.toPath(), Files.readString(config.toPath()).replace(from, to));
    return run("op admin", "admin /combatchat reload");
  }

  @Test
  public void enabling() {
    assertTrue(new File(data, "config.yml").isFile());
    assertTrue(new File(data, "playerdata").isDirectory());
  }

  @Test
  public void command() throws Exception {
    assertTrue(run("op alice", "alice /combatchat").contains(line("alice", "&f/combatchat reload &7(Reload the config)")));
    assertTrue(run("bob /combatchat").contains(line("bob", "&cYou don't have permission to this command.")));
    assertTrue(run("alice /combatchat foo").contains(line("alice", "&7Unknown argument. Use &f/combatchat help")));
    assertEquals("", run("/combatchat"));
    assertTrue(configure("&cCombatChat", "&cCC").contains(Main.color("admin: &8[&cCC&8] &7The configuration has been reloaded.")));
  }

  @Test
  public void blood() throws Exception {
    assertTrue(run("hit alice bob 1").contains("everyone: effect STEP_SOUND 152 at bob"));
    configure("DamageBlood: true", "DamageBlood: false");
    assertFalse(run("hit alice bob 1").contains("effect"));
  }

  @Test
  public void arrowHit() throws Exception {
    // Health stays on the stub player between runs: the first shot leaves bob with 20 - 4 = 16,
    // and the second takes the remaining 16 to 0, so bob dies and the test expects no line for
    // alice.
    assertTrue(run("shoot alice bob 4").contains(line("alice", "&fbob &7has &c16.0 &7health left.")));
    assertFalse(run("shoot alice bob 16").contains("alice:"));
  }

  @Test
  public void deathMessages() throws Exception {
    assertTrue(run("hit alice bob 20").contains(line("everyone", "&fbob &7was killed by &falice&7.")));
    assertTrue(run("kill bob").contains(line("everyone", "&fbob &7died.")));
    configure("CustomDeathMessages: true", "CustomDeathMessages: false");
    assertFalse(run("kill bob").contains("died"));
  }

  @Test
  public void killstreaks() throws Exception {
    for (int kill = 1; kill < 5; kill++) {
      assertFalse(run("hit alice bob 20").contains("killstreak"));
    }
    assertTrue(run("hit alice bob 20").contains(line("everyone", "&falice &7is on a killstreak of &c5&7!")));
    run("kill alice");
    assertEquals(0, new File(data, "playerdata").list().length);
  }

  @Test
  public void instantRespawn() throws Exception {
    // The respawn line is printed by the stub's Spigot.respawn, so this passes only if the plug-in
    // calls it while handling the death.
    assertTrue(run("kill bob").contains("everyone: bob respawns with 20.0 health"));
  }
}
