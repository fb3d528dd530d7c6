/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.events.player;

import net.risingworld.api.events.Event;
import net.risingworld.api.objects.Player;

public class PlayerEvent extends Event {

	private final Player player;

	public PlayerEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
