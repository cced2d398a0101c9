package xyz.brilanix.jump;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import xyz.brilanix.jump.commands.DoubleJumpCommand;
import xyz.brilanix.jump.listeners.DoubleJumpListener;

public class DoubleJump extends JavaPlugin {

    // A map of uuids to the times they have jumped
    private Map<UUID, Integer> jumps = new HashMap<>();

    public void onEnable() {
        saveDefaultConfig();
        new DoubleJumpListener(this);
        new DoubleJumpCommand(this);
    }

    /**
     * Gets the amount of jumps a player has
     *
     * @param player - the player to check
     * @return the permitted amount of jumps a player has
     */
    public int getJumps(Player player) {
        // Integer.MAX_VALUE marks an unlimited limit; the listener compares against it exactly.
        if (player.hasPermission("doublejump.jumps.infinite"))
            return Integer.MAX_VALUE;
        // Scans from 100 down, so the highest numbered permission wins and limits above 100 are
        // never found. Without any matching permission the limit is 0.
        for (int i = 100; i > 0; i--) {
            if (player.hasPermission("doublejump.jumps." + i))
                return i;
        }
        return 0;
    }

    /**
     * Get all the jumps stored in the map
     *
     * @return a map of integer with corresponding player
     */
    public Map<UUID, Integer> getJumps() {
        // Returns the live map. A key being present means double jump is enabled for that player.
        return jumps;
    }

    /**
     * Get the jumps of a single player
     *
     * @param player - the player to check
     * @return the amount of jumps the player has performed
     */
    public int getJumps(UUID player) {
        // Players not in the map count as 0 jumps done.
        return jumps.getOrDefault(player, 0);
    }

}
