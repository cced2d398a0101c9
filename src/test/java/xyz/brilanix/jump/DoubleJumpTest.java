/*
 * Runs the double-jump plugin on a fresh console server for each test and checks the lines it
 * prints. run clears the captured output first, so each result holds only what its own lines
 * printed; expect passes when that output contains the given text and shows the whole output on
 * failure. config rewrites config.yml and reloads, and alice sets up a player with double jump on,
 * a jump allowance and a fixed look.
 */
package xyz.brilanix.jump;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.event.*;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import xyz.brilanix.jump.events.PlayerDoubleJumpEvent;

// Drives the plugin in target/classes through the stand-in server's console
class DoubleJumpTest {

    @TempDir
    File root;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ConsoleServer server;
    private Vector velocity;

    @BeforeEach
    void start() throws Exception {
        // Constructing loads and enables the plugin and makes this server the one Bukkit's static
        // methods reach, which the listener registration below relies on.
        server = new ConsoleServer(root, new PrintStream(out, true), "target/classes");
    }

    // What the console lines print
    private String run(String... lines) {
        out.reset();
        for (String line : lines)
            server.run(line);
        return out.toString();
    }

    private void expect(String printed, String... lines) {
        String output = run(lines);
        assertTrue(output.contains(printed), output);
    }

    private String config(String yaml) throws Exception {
        Files.write(new File(root, "plugins/DoubleJump/config.yml").toPath(), yaml.getBytes());
        // The reload enables the plugin again so it reads the new file; whatever enabling prints
        // is returned.
        return run("reload");
    }

    private void alice(String jumps) {
        run("join Alice", "doublejump Alice", "perm Alice doublejump.jumps." + jumps, "look Alice 0 0.2 0.98");
    }

    @Test
    void enablingSavesConfig() {
        assertTrue(new File(root, "plugins/DoubleJump/config.yml").exists());
        expect("CONSOLE: [Double Jump] Specify a player.", "doublejump");
    }

    @Test
    void playerTogglesOwnDoubleJump() {
        run("join Alice", "join Bob", "perm Alice doublejump.command");
        expect("Alice: [Double Jump] Your double jump has been enabled.\nAlice: [Double Jump] Successfully", "as Alice doublejump");
        expect("disabled.\nAlice: [Double Jump] Successfully disabled Alice's", "as Alice doublejump");
        expect("Bob: [Double Jump] You lack the permission doublejump.command.", "as Bob doublejump");
    }

    @Test
    void commandTogglesAnotherPlayer() {
        expect("Alice: [Double Jump] Your double jump has been enabled.\nCONSOLE:", "join Alice", "join James", "doublejump Al");
        expect("James' double", "doublejump James");
        expect("No online player matches Zed.", "doublejump Zed");
        expect("doublejump.command.others.", "perm James doublejump.command", "as James doublejump Alice");
    }

    @Test
    void defaultEnabledInListedWorlds() throws Exception {
        run("join Bob nether");
        // Bob joined before the reload, so this printed line shows that enabling acts on players
        // already online.
        assertEquals("Bob allow-flight true\n", config("DefaultEnabled: true\nEnabledWorlds: [world]"));
        // Alice in the listed world gets flight on join; Carl in the unlisted nether prints
        // nothing.
        assertEquals("Alice allow-flight true\n", run("join Alice") + run("join Carl nether"));
        assertFalse(run("doublejump Carl", "jump Carl").contains("flying"));
        // ALL covers every world, so a join in the nether now gets flight too.
        config("DefaultEnabled: true\nEnabledWorlds: [ALL]");
        expect("Dave allow-flight true", "join Dave nether");
    }

    @Test
    void jumpPushesAlongLook() {
        alice("2");
        // The velocity follows the look set in alice: its forward part of 0.98 comes out as 1.47.
        expect("Alice velocity (0.00, 0.60, 1.47)\nAlice sound ENTITY_BAT_TAKEOFF volume 2.0 pitch 1.0\n", "jump Alice");
        // out still holds the jump's output; with one jump of two left, flight is allowed again.
        assertTrue(out.toString().endsWith("Alice allow-flight true\n"));
    }

    @Test
    void jumpsAreLimitedByPermission() {
        alice("2");
        // The second of two jumps ends with flying and flight both switched off.
        expect("true\nAlice flying false\nAlice allow-flight false\n", "jump Alice", "jump Alice");
        // Bob has no jumps permission, so his first jump ends the same way.
        expect("true\nBob flying false\nBob allow-flight false\n", "join Bob", "doublejump Bob", "jump Bob");
        // With infinite jumps, flight stays allowed after three jumps in a row; landing first
        // clears Alice's count.
        expect("Alice allow-flight true\n", "perm Alice doublejump.jumps.infinite", "land Alice", "jump Alice", "jump Alice", "jump Alice");
    }

    @Test
    void landingResetsCount() {
        alice("1");
        expect("Alice allow-flight true", "jump Alice", "land Alice");
        expect("velocity", "jump Alice");
    }

    @Test
    void xpBarShowsJumps() throws Exception {
        config("XPProgress: true\nEnabledWorlds: [ALL]");
        alice("2");
        // One jump used of two shows as exp 0.5 and level 1.
        expect("Alice exp 0.5\nAlice level 1\n", "jump Alice");
        expect("Alice level 2\nAlice exp 1.0\n", "perm Alice doublejump.jumps.infinite", "jump Alice");
    }

    @Test
    void otherPluginsCancelOrChangeTheJump() {
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void on(PlayerDoubleJumpEvent event) {
                // A null field cancels the jump, and that same null is also passed to setVelocity.
                event.setCancelled(velocity == null);
                event.setVelocity(velocity);
            }
        }, null);
        alice("1");
        // With the jump cancelled, only the server's own switch into flight is printed.
        assertEquals("Alice flying true\n", run("jump Alice"));
        velocity = new Vector(0, 2, 0);
        // she stops flying, then jumps: the cancelled press was not counted
        expect("Alice velocity (0.00, 2.00, 0.00)", "jump Alice", "jump Alice");
    }
}
