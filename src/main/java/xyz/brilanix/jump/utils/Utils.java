/*
 * Permission and player checks for commands that return the result and, if asked, tell the sender
 * why a check failed.
 */
package xyz.brilanix.jump.utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Utils {

    public static boolean has(CommandSender sender, String permission, boolean tell) {
        if (sender.hasPermission(permission))
            return true;
        if (tell)
            MSG.tell(sender, "Double Jump", "You lack the permission " + permission + ".");
        return false;
    }

    public static Player matchPlayer(CommandSender sender, String name, boolean tell) {
        // Takes the first of the server's matches, so a prefix shared by several online players
        // picks the one listed first.
        List<Player> players = Bukkit.matchPlayer(name);
        if (!players.isEmpty())
            return players.get(0);
        if (tell)
            MSG.tell(sender, "Double Jump", "No online player matches " + MSG.PLAYER + name + MSG.DEFAULT + ".");
        return null;
    }
}
