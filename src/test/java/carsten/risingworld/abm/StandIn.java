package carsten.risingworld.abm;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.Server;
import net.risingworld.api.World;

/**
 * Test helper: the stand-in server with the plugin as built in target/classes, driven by input
 * lines as the README's start command is.
 */
final class StandIn {

	final Path folder;
	final Server server;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	StandIn(Path folder) throws Exception {
		this(folder, "world", "1");
	}

	StandIn(Path folder, String worldName, String seed) throws Exception {
		this.folder = folder;
		final PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
		server = new Server(Paths.get("target/classes"), folder, new World(worldName, seed, out), out);
	}

	/** Writes the settings file before the plugin is enabled. */
	StandIn prefs(String maxAnimals) throws Exception {
		Files.createDirectories(folder);
		Files.writeString(folder.resolve("AnimalBreedMaster.prefs.xml"),
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
						+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
						+ "<properties><entry key=\"max_animals_per_player\">" + maxAnimals + "</entry>"
						+ "<entry key=\"rename_action_active\">maybe</entry></properties>");
		return this;
	}

	StandIn start() throws Exception {
		server.enablePlugin();
		return this;
	}

	/** Carries out the lines and returns what they printed. */
	String run(String... lines) throws Exception {
		bytes.reset();
		for (String line : lines)
			server.execute(line);
		return bytes.toString(StandardCharsets.UTF_8);
	}

	/** Feeds the NPC the given times, each time once the animal is hungry again. */
	String feed(int npcId, int times) throws Exception {
		final StringBuilder out = new StringBuilder();
		for (int i = 0; i < times; i++)
			out.append(run("use " + npcId, "wait 5"));
		return out.toString();
	}

	/** The rows of a query on the plugin's database, each row's columns joined by spaces. */
	List<String> query(String sql) throws Exception {
		final List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + folder.resolve("data/abm_world.db"));
				Statement s = c.createStatement(); ResultSet r = s.executeQuery(sql)) {
			while (r.next()) {
				final List<String> row = new ArrayList<>();
				for (int i = 1; i <= r.getMetaData().getColumnCount(); i++)
					row.add(r.getString(i));
				rows.add(String.join(" ", row));
			}
		}
		return rows;
	}

	void sql(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + folder.resolve("data/abm_world.db"));
				Statement s = c.createStatement()) {
			s.executeUpdate(sql);
		}
	}
}
