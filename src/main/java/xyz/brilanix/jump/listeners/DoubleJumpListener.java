package xyz.brilanix.jump.listeners;

import org.bukkit.Bukkit;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

import xyz.brilanix.jump.DoubleJump;
import xyz.brilanix.jump.events.PlayerDoubleJumpEvent;
import xyz.brilanix.jump.utils.Sounds;

public class DoubleJumpListener implements Listener {

    private DoubleJump plugin;

    public DoubleJumpListener(DoubleJump plugin) {
        // register events
        Bukkit.getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
        // If double jump is default turn it on for everyone online
        if (!plugin.getConfig().getBoolean("DefaultEnabled"))
            return;
        // Applies DefaultEnabled to players already online when the listener is created. Unlike
        // onJoin, EnabledWorlds is not checked here.
        for (Player player : Bukkit.getOnlinePlayers()) {
            // enable
            plugin.getJumps().put(player.getUniqueId(), 0);
            player.setAllowFlight(true);
        }
    }

    /*
     * Enable default double jump for joining player
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (!plugin.getConfig().getBoolean("DefaultEnabled"))
            return;
        Player player = event.getPlayer();
        // An entry "ALL" in EnabledWorlds matches every world.
        if (!plugin.getConfig().getStringList("EnabledWorlds").contains(player.getWorld().getName()) && !plugin.getConfig().getStringList("EnabledWorlds").contains("ALL"))
            return;
        plugin.getJumps().put(player.getUniqueId(), 0);
        player.setAllowFlight(true);
    }

    /*
     * If a player presses the jump (space) button when flying
     */
    @EventHandler
    public void onDoubleJump(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();
        // Only the switch into flying counts as a jump; turning flight off is ignored.
        if (!event.isFlying())
            return;
        // check if their double jump is enabled
        if (!plugin.getJumps().containsKey(player.getUniqueId()))
            return;
        if (!plugin.getConfig().getStringList("EnabledWorlds").contains(player.getWorld().getName()) && !plugin.getConfig().getStringList("EnabledWorlds").contains("ALL")) {
            event.setCancelled(true);
            return;
        }
        // check if they have reached the limit of jumps
        if (plugin.getJumps(player.getUniqueId()) >= plugin.getJumps(player)) {
            // toggle off flight
            player.setFlying(false);
            // With a limit of 0 every press ends here.
            player.setAllowFlight(false);
            event.setCancelled(true);
            return;
        }
        // make the velocity vector: the direction multiplied by the multiplier, plus the y
        Vector vec = player.getLocation().getDirection();
        // Math.abs keeps the lift upward even when looking down. Example: direction (0, 0.2, 0.98)
        // times 1.5 gives (0, 0.3, 1.47), and Y becomes 0.3 + 0.3 = 0.6.
        vec.multiply(plugin.getConfig().getDouble("DoubleJump.Multiplier", 1.5));
        vec.setY(Math.abs(vec.getY()) + plugin.getConfig().getDouble("DoubleJump.AddY", 0.3));

        // Fire a bukkit event to change the velocity
        PlayerDoubleJumpEvent e = new PlayerDoubleJumpEvent(player, vec);
        // Check if it was cancelled
        Bukkit.getPluginManager().callEvent(e);
        // A listener may cancel, in which case no jump is counted, or replace the velocity read
        // below.
        if (e.isCancelled())
            return;
        // update the velocity with changes they made
        vec = e.getVelocity();
        // set the change to it
        player.setVelocity(vec);
        // Play the sound
        player.playSound(player.getLocation(), Sounds.valueOf(plugin.getConfig().getString("Sound.Name", "BAT_TAKEOFF")).bukkitSound(), (float) plugin.getConfig().getDouble("Sound.Volume", 2), (float) plugin.getConfig().getDouble("Sound.Pitch", 1));
        // add a jump to the map
        plugin.getJumps().put(player.getUniqueId(), plugin.getJumps().getOrDefault(player.getUniqueId(), 0) + 1);
        // toggle off flight
        player.setFlying(false);
        // Flight is revoked after every jump and granted again below only while jumps remain.
        player.setAllowFlight(false);

        // if they use the xp bar
        if (plugin.getConfig().getBoolean("XPProgress")) {
            if (plugin.getJumps(player) == Integer.MAX_VALUE) {
                // they have an unlimited amount of jumps
                // set the percent to 100
                // set the level to how many jumps they have done
                player.setLevel(plugin.getJumps(player.getUniqueId()));
                player.setExp(1);
            } else {
                // The float cast avoids integer division. For example, 1 of 3 jumps gives exp
                // 0.333 and level 2.
                player.setExp(plugin.getJumps(player.getUniqueId()) / (float) plugin.getJumps(player));
                player.setLevel(plugin.getJumps(player) - plugin.getJumps(player.getUniqueId()));
            }
        }

        // if the amount of jumps the player has done is less than the amount of jumps they have
        if (plugin.getJumps(player.getUniqueId()) < plugin.getJumps(player)) {
            // re enable flight
            // cancel the event so velocity happens
            player.setAllowFlight(true);
            // Cancelling keeps the player out of flight mode, so only the velocity applies.
            event.setCancelled(true);
        } else {
            // they have met the limit of jumps
            // toggle off flight (at a later point in time to avoid them getting sent up)
            new BukkitRunnable() {
                // This branch leaves the event uncancelled, so flight is cleared one tick later,
                // after the event has been handled.
                @Override
                public void run() {
                    player.setFlying(false);
                    player.setAllowFlight(false);
                }
            }.runTaskLater(plugin, 1);
        }
    }

    /*
     * If a player moved
     */
    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        // Runs on every move while standing on a solid block, so landing resets the count.
        Player player = event.getPlayer();
        // check if they are standing on something
        if (!player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType().isSolid())
            return;
        // check if their double jump is enabled
        if (!plugin.getJumps().containsKey(player.getUniqueId()))
            return;
        // check if they have a double jump
        if (plugin.getJumps(player) == 0)
            return;
        // if they use the xp bar
        if (plugin.getConfig().getBoolean("XPProgress")) {
            // Shows the count from before the reset below; the next move on the ground shows 0
            // done.
            if (plugin.getJumps(player) == Integer.MAX_VALUE) {
                // they have an unlimited amount of jumps
                // set the percent to 100
                // set the level to how many jumps they have done
                player.setExp(1);
                player.setLevel(plugin.getJumps(player.getUniqueId()));
            } else {
                // they have a limited amount of jumps
                // set the percent to the number of jumps they have done / the number of jumps they can do
                // set the level to their remaining jumps
                player.setExp(Math.min(plugin.getJumps(player.getUniqueId()) / (float) plugin.getJumps(player), 1));
                // Math.min caps the bar at 1 when the count done exceeds the current limit.
                player.setLevel(plugin.getJumps(player) - plugin.getJumps(player.getUniqueId()));
            }
        }
        // they are on the ground
        // they have jumped 0 times
        plugin.getJumps().put(player.getUniqueId(), 0);

        // re enable flight so they can double jump again
        player.setAllowFlight(true);
    }

}
