// Stand-in for a Minecraft server: loads plugin jars, plays the players from console lines and
// prints what the plugins do to them.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements PluginManager, CommandSender {

	final Map<String, PluginCommand> commands = new HashMap<>();
	final Map<String, Human> players = new LinkedHashMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private final File root;
	private final PrintStream out;
	private final URL[] jars;
	private long tick;

	public ConsoleServer(File root, PrintStream out, String... jars) throws Exception {
		this.root = root;
		this.out = out;
		this.jars = new URL[jars.length];
		for (int i = 0; i < jars.length; i++)
			this.jars[i] = new File(jars[i]).toURI().toURL();
		Bukkit.server = this;
		load();
	}

	public static void main(String[] args) throws Exception {
		var server = new ConsoleServer(new File("."), System.out, args);
		for (var in = new Scanner(System.in); in.hasNextLine() && server.run(in.nextLine());)
			;
	}

	/**
	 * Reloading here calls no onDisable and keeps players and scheduled tasks; Bukkit disables
	 * every plugin before enabling them again.
	 */
	private void load() throws Exception {
		commands.clear();
		handlers.clear();
		var loader = new URLClassLoader(jars, getClass().getClassLoader());
		for (URL yml : Collections.list(loader.findResources("plugin.yml"))) {
			Map<String, Object> description = new Yaml().load(yml.openStream());
			for (Object name : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet())
				commands.put((String) name, new PluginCommand());
			var plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
			plugin.init(new File(root, "plugins/" + description.get("name")), yml);
			plugin.onEnable();
		}
	}

	public boolean run(String line) {
		String[] words = line.trim().split(" +", 3);
		Human player = players.get(words.length > 1 ? words[1] : "");
		try {
			switch (words[0]) {
				case "stop" -> { return false; }
				case "join" -> {
					players.put(words[1], player = new Human(words[1], words.length > 2 ? words[2] : "world"));
					callEvent(new PlayerJoinEvent(player));
				}
				case "perm" -> player.permissions.add(words[2]);
				case "look" -> player.location.look = Arrays.stream(words[2].split(" +")).mapToDouble(Double::parseDouble).toArray();
				case "jump" -> {
					player.location.ground = Material.AIR;
					if (!player.allowFlight)
						break;
					var event = new PlayerToggleFlightEvent(player, !player.flying);
					callEvent(event);
					if (!event.isCancelled())
						player.setFlying(event.isFlying());
				}
				case "land" -> {
					player.location.ground = Material.STONE;
					callEvent(new PlayerMoveEvent(player));
				}
				case "as" -> dispatch(player, words[2]);
				case "reload" -> load();
				default -> dispatch(this, line.trim());
			}
		} catch (Exception e) {
			e.printStackTrace(out);
		}
		// One tick passes per console line, so a task's delay counts lines rather than server
		// ticks of 50 ms.
		tick++;
		for (Runnable task : new ArrayList<>(tasks.keySet()))
			if (tasks.get(task) <= tick) {
				tasks.remove(task);
				task.run();
			}
		return true;
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" +");
		commands.get(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static BukkitTask schedule(Runnable task, long delay) {
		Bukkit.server.tasks.put(task, Bukkit.server.tick + delay);
		return new BukkitTask() {};
	}

	/**
	 * The plugin argument is ignored, so null is accepted; Bukkit refuses to register events for a
	 * plugin that is not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods())
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlers.add(Map.entry(listener, method));
			}
	}

	/**
	 * Handlers run in registration order; Bukkit sorts them by EventPriority first.
	 */
	public void callEvent(Event event) {
		for (var handler : new ArrayList<>(handlers))
			if (handler.getValue().getParameterTypes()[0].isInstance(event))
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (Exception e) {
					e.printStackTrace(out);
				}
	}

	public void sendMessage(String message) { say(getName(), message); }
	private void say(String name, String message) { out.println(name + ": " + message.replaceAll("\u00a7.", "")); }
	public boolean hasPermission(String permission) { return true; }
	public String getName() { return "CONSOLE"; }

	// A player online: prints what is done to it
	private class Human implements Player {

		private final String name;
		private final String world;
		private final Set<String> permissions = new HashSet<>();
		private final Location location = new Location();
		private boolean allowFlight, flying;

		Human(String name, String world) {
			this.name = name;
			this.world = world;
		}

		private void print(String what) { out.println(name + " " + what); }
		public String getName() { return name; }
		public void sendMessage(String message) { say(name, message); }
		public boolean hasPermission(String permission) { return permissions.contains(permission); }
		public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
		public World getWorld() { return () -> world; }
		public Location getLocation() { return location; }
		public void setAllowFlight(boolean allow) { print("allow-flight " + (allowFlight = allow)); }
		public void setFlying(boolean flying) { print("flying " + (this.flying = flying)); }
		public void setVelocity(Vector velocity) { print("velocity " + velocity); }
		public void playSound(Location location, Sound sound, float volume, float pitch) { print("sound " + sound + " volume " + volume + " pitch " + pitch); }
		public void setExp(float exp) { print("exp " + exp); }
		public void setLevel(int level) { print("level " + level); }
	}
}
