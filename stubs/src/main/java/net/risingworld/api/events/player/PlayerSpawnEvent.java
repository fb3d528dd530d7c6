/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerSpawnEvent extends PlayerEvent {

	public PlayerSpawnEvent(Player player) {
		super(player);
	}
}
