/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.objects;

import java.util.Collection;

import net.risingworld.api.utils.Vector3f;

/** An item lying in the world, dropped by a player. */
public class WorldItem {

	private final String name;
	private final Vector3f position;
	private final Player relatedPlayer;
	private final Collection<WorldItem> world;

	public WorldItem(String name, Vector3f position, Player relatedPlayer, Collection<WorldItem> world) {
		this.name = name;
		this.position = new Vector3f(position);
		this.relatedPlayer = relatedPlayer;
		this.world = world;
	}

	public String getName() {
		return name;
	}

	public Vector3f getPosition() {
		return new Vector3f(position);
	}

	public Player getRelatedPlayer() {
		return relatedPlayer;
	}

	/** A dropped item is never a placeholder. */
	public boolean isDummy() {
		return false;
	}

	/** Takes the item out of the world. */
	public void destroy() {
		world.remove(this);
	}
}
