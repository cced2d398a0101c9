/*
 * Toggles double jump for the sender, or for a named player when an argument is given and the
 * sender holds the extra permission. Being a key in the plugin's shared jump map is what marks
 * double jump as on: enabling stores a count of 0 and allows flight, and disabling removes the key
 * and takes flight away.
 */
package xyz.brilanix.jump.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.brilanix.jump.DoubleJump;
import xyz.brilanix.jump.utils.MSG;
import xyz.brilanix.jump.utils.Utils;

public class DoubleJumpCommand implements CommandExecutor {

    private DoubleJump plugin;

    public DoubleJumpCommand(DoubleJump plugin) {
        Bukkit.getPluginCommand("doublejump").setExecutor(this);
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!Utils.has(sender, "doublejump.command", true))
            return true;
        // Stays null when the console gives no name or no player matches, which ends the command
        // below.
        Player target = null;
        if (args.length == 0) {
            if (sender instanceof Player)
                target = (Player) sender;
            else
                MSG.tell(sender, "Double Jump", "Specify a player.");
        } else {
            // check permission
            if (!Utils.has(sender, "doublejump.command.others", true))
                return true;
            target = Utils.matchPlayer(sender, args[0], true);
        }
        if (target == null)
            return true;
        // True when the target is not yet in the map, so this call enables them.
        boolean toggle = !plugin.getJumps().containsKey(target.getUniqueId());
        if (!toggle) {
            MSG.tell(target, "Double Jump", "Your double jump has been disabled.");
            MSG.tell(sender, "Double Jump", "Successfully disabled " + MSG.PLAYER + MSG.possessive(target.getName()) + MSG.DEFAULT + " double jump");
            target.setFlying(false);
            target.setAllowFlight(false);
            plugin.getJumps().remove(target.getUniqueId());
        } else {
            MSG.tell(target, "Double Jump", "Your double jump has been enabled.");
            MSG.tell(sender, "Double Jump", "Successfully enabled " + MSG.PLAYER + MSG.possessive(target.getName()) + MSG.DEFAULT + " double jump");
            // Starting the count at 0 gives the full permitted number of jumps.
            plugin.getJumps().put(target.getUniqueId(), 0);
            target.setAllowFlight(true);
        }
        return true;
    }
}
