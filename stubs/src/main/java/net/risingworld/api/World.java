/*
 * Stand-in for the game server's plugin API, not the real one: the world's name, seed, NPCs and
 * the items lying in it.
 */
package net.risingworld.api;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;
import net.risingworld.api.objects.WorldItem;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Vector3f;

public class World {

	private final String name, seed;
	private final PrintStream out;
	private final Map<Integer, Npc> npcs = new LinkedHashMap<>();
	private final List<WorldItem> items = new ArrayList<>();

	public World(String name, String seed, PrintStream out) {
		this.name = name;
		this.seed = seed;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public String getSeed() {
		return seed;
	}

	/** null when no NPC has that id. */
	public Npc getNpc(int globalId) {
		return npcs.get(globalId);
	}

	public Collection<Npc> getAllNpcs() {
		return new ArrayList<>(npcs.values());
	}

	/** The NPC gets the next id, which is printed. */
	public Npc spawnNpc(short typeId, Vector3f position, Quaternion rotation) {
		final Npc npc = new Npc(npcs.size() + 1, typeId, position, rotation.getDirection());
		npcs.put(npc.getGlobalID(), npc);
		out.println(npc);
		return npc;
	}

	/** The items dropped by relatedPlayer, or all items for null. */
	public Collection<WorldItem> getAllItems(Player relatedPlayer) {
		final List<WorldItem> list = new ArrayList<>();
		for (WorldItem item : items)
			if (relatedPlayer == null || item.getRelatedPlayer() == relatedPlayer)
				list.add(item);
		return list;
	}

	/** The player drops an item at their feet. */
	public void dropItem(String itemName, Player player) {
		items.add(new WorldItem(itemName, player.getPosition(), player, items));
	}
}
