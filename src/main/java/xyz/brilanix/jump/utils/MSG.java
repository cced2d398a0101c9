package xyz.brilanix.jump.utils;

import org.bukkit.command.CommandSender;

public class MSG {

    // The colour of a player's name in a message, and the message's own colour after it
    public static final String PLAYER = "\u00a7e";
    public static final String DEFAULT = "\u00a77";

    public static void tell(CommandSender sender, String prefix, String message) {
        sender.sendMessage("\u00a78[\u00a7b" + prefix + "\u00a78] " + DEFAULT + message);
    }

    // The possessive of a name: "Alice's", "James'"
    public static String possessive(String name) {
        return name.endsWith("s") ? name + "'" : name + "'s";
    }
}
