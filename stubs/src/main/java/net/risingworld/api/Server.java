/*
 * Stand-in for the game server, not the real one. It loads one plugin jar the way the server does
 * (the main class named in its plugin.yml, in a class loader of its own), keeps the world, the
 * connected players and the clock, hands events to the registered listeners, and reads the
 * players' actions as lines (see README). Every message a player gets is printed as [NAME] text.
 */
package net.risingworld.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import net.risingworld.api.events.Event;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerDisconnectEvent;
import net.risingworld.api.events.player.PlayerNpcInteractionEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.events.player.gui.PlayerGuiElementClickEvent;
import net.risingworld.api.gui.GuiElement;
import net.risingworld.api.gui.GuiTextField;
import net.risingworld.api.objects.Item;
import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Vector3f;

public class Server {

	/** The one server of this process; timers run on its clock. */
	static Server instance;

	final List<Listener> listeners = new ArrayList<>();
	final List<Timer> timers = new ArrayList<>();
	double time;
	private final URL pluginJar;
	private final String pluginFolder;
	private final World world;
	private final PrintStream out;
	private final List<Player> players = new ArrayList<>();
	private Plugin plugin;
	private URLClassLoader loader;
	private Player acting;

	public Server(Path pluginJar, Path pluginFolder, World world, PrintStream out) throws IOException {
		this.pluginJar = pluginJar.toUri().toURL();
		this.pluginFolder = pluginFolder.toString();
		this.world = world;
		this.out = out;
		instance = this;
	}

	public World getWorld() {
		return world;
	}

	public Collection<Player> getAllPlayers() {
		return new ArrayList<>(players);
	}

	/** Loads the plugin afresh from its jar, in a new class loader, and enables it. */
	public void enablePlugin() throws IOException, ReflectiveOperationException {
		loader = new PluginClassLoader(pluginJar);
		final Properties yml = new Properties();
		final URL ymlUrl = loader.findResource("plugin.yml");
		if (ymlUrl == null)
			throw new IOException("no plugin.yml in " + pluginJar);
		try (InputStream in = ymlUrl.openStream()) {
			yml.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		plugin = (Plugin) loader.loadClass(yml.getProperty("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.path = pluginFolder;
		plugin.onEnable();
		out.println("plugin " + yml.getProperty("name") + " " + yml.getProperty("version") + " enabled");
	}

	public void disablePlugin() throws IOException {
		plugin.onDisable();
		listeners.clear();
		loader.close();
		out.println("plugin disabled");
	}

	/** Hands the event to every listener method that takes it. */
	public void triggerEvent(Event event) {
		for (Listener listener : new ArrayList<>(listeners))
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventMethod.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event))
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException ex) {
						ex.getCause().printStackTrace();
					} catch (IllegalAccessException ex) {
						ex.printStackTrace();
					}
	}

	/** Runs the clock for the given seconds, each timer at its due times. */
	public void advance(double seconds) {
		final double end = time + seconds;
		while (true) {
			Timer next = null;
			for (Timer timer : timers)
				if (timer.due <= end + 1e-6 && (next == null || timer.due < next.due))
					next = timer;
			if (next == null)
				break;
			time = Math.max(time, next.due);
			next.run();
		}
		time = end;
	}

	/** Carries out one input line; a line it cannot carry out is printed back behind "? ". */
	public void execute(String line) throws IOException, ReflectiveOperationException {
		final String[] w = line.trim().split("\\s+");
		try {
			if (w[0].isEmpty() || w[0].startsWith("#"))
				return;
			if (w[0].startsWith("/")) {
				triggerEvent(new PlayerCommandEvent(acting(), line.trim()));
				return;
			}
			switch (w[0]) {
			case "join":
				join(new Player(Integer.parseInt(w[1]), w[2], w.length > 3 && !"admin".equals(w[3]) ? w[3] : "en",
						"admin".equals(w[w.length - 1]), out));
				break;
			case "as":
				acting = players.stream().filter(p -> p.getName().equals(w[1])).findFirst().orElseThrow();
				break;
			case "leave":
				leave(acting());
				acting = null;
				break;
			case "goto":
				acting().setPosition(vector(w, 1));
				break;
			case "hold":
				acting().setEquippedItem(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
				break;
			case "use":
				triggerEvent(new PlayerNpcInteractionEvent(acting(), npc(w[1])));
				break;
			case "look":
				acting().lookAt("none".equals(w[1]) ? null : npc(w[1]));
				break;
			case "drop":
				world.dropItem(w[1], acting());
				break;
			case "type":
				final String text = line.trim().substring(4).trim();
				for (GuiElement element : acting().getGuiElements())
					if (element instanceof GuiTextField)
						((GuiTextField) element).type(acting(), text);
				break;
			case "click":
				final String label = line.trim().substring(5).trim();
				final GuiElement element = acting().getGuiElements().stream()
						.filter(e -> e.getText().trim().equals(label)).findFirst().orElseThrow();
				triggerEvent(new PlayerGuiElementClickEvent(acting(), element));
				break;
			case "npc":
				world.spawnNpc((short) Npc.typeId(w[1]), vector(w, 2), new Quaternion());
				break;
			case "move":
				npc(w[1]).setPosition(vector(w, 2));
				break;
			case "sleep":
				npc(w[1]).setSleeping("on".equals(w[2]));
				break;
			case "kill":
				npc(w[1]).kill();
				break;
			case "wait":
				advance(Double.parseDouble(w[1]));
				break;
			case "show":
				show();
				break;
			case "restart":
				restart();
				break;
			default:
				out.println("? " + line);
			}
		} catch (RuntimeException ex) {
			out.println("? " + line + " (" + ex + ")");
		}
	}

	private Player acting() {
		if (acting == null)
			throw new IllegalStateException("no player acts");
		return acting;
	}

	private Npc npc(String id) {
		final Npc npc = world.getNpc(Integer.parseInt(id));
		if (npc == null)
			throw new IllegalArgumentException("no npc " + id);
		return npc;
	}

	private static Vector3f vector(String[] w, int from) {
		return new Vector3f(Float.parseFloat(w[from]), Float.parseFloat(w[from + 1]), Float.parseFloat(w[from + 2]));
	}

	private void join(Player player) {
		players.add(player);
		acting = player;
		triggerEvent(new PlayerConnectEvent(player));
		triggerEvent(new PlayerSpawnEvent(player));
	}

	private void leave(Player player) {
		triggerEvent(new PlayerDisconnectEvent(player));
		players.remove(player);
	}

	/** The players leave, the plugin is loaded afresh, and the same players join as new sessions. */
	private void restart() throws IOException, ReflectiveOperationException {
		final List<Player> before = new ArrayList<>(players);
		final String actingName = acting == null ? null : acting.getName();
		for (Player player : before)
			leave(player);
		disablePlugin();
		enablePlugin();
		Player again = null;
		for (Player player : before) {
			final Player next = new Player(player.getDbID(), player.getName(), player.getLanguage(), player.isAdmin(),
					out);
			next.setPosition(player.getPosition());
			final Item item = player.getEquippedItem();
			if (item != null)
				next.setEquippedItem(item.getName(), item.getStack());
			join(next);
			if (next.getName().equals(actingName))
				again = next;
		}
		acting = again;
	}

	private void show() {
		for (Npc npc : world.getAllNpcs())
			out.println(npc);
		world.getAllItems(null).forEach(item -> out.println("item " + item.getName() + " " + item.getPosition()
				+ " dropped by " + item.getRelatedPlayer().getName()));
		if (acting != null)
			acting.printView();
	}

	/**
	 * Loads the plugin's own classes from its jar first, so each load has fresh classes; the API
	 * and the libraries come from the server.
	 */
	private static class PluginClassLoader extends URLClassLoader {

		PluginClassLoader(URL jar) {
			super(new URL[] { jar }, Server.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c == null && !name.startsWith("java") && !name.startsWith("net.risingworld."))
					try {
						c = findClass(name);
					} catch (ClassNotFoundException ex) {
						// not the plugin's own class
					}
				if (c == null)
					return super.loadClass(name, resolve);
				if (resolve)
					resolveClass(c);
				return c;
			}
		}
	}

	/**
	 * java -jar SERVER.jar PLUGIN.jar [FOLDER] [--world NAME] [--seed SEED]: enables the plugin,
	 * carries out the lines of standard input and disables the plugin at their end.
	 */
	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		final List<String> paths = new ArrayList<>();
		String worldName = "world", seed = "1";
		for (int i = 0; i < args.length; i++)
			if ("--world".equals(args[i]))
				worldName = args[++i];
			else if ("--seed".equals(args[i]))
				seed = args[++i];
			else
				paths.add(args[i]);
		if (paths.isEmpty()) {
			System.err.println("usage: java -jar SERVER.jar PLUGIN.jar [FOLDER] [--world NAME] [--seed SEED]");
			System.exit(2);
		}
		final Path folder = Paths.get(paths.size() > 1 ? paths.get(1) : "plugins/AnimalBreedMaster");
		final Server server = new Server(Paths.get(paths.get(0)), folder, new World(worldName, seed, System.out),
				System.out);
		server.enablePlugin();
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine())
			server.execute(line);
		server.disablePlugin();
	}
}
