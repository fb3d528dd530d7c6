/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerDisconnectEvent extends PlayerEvent {

	public PlayerDisconnectEvent(Player player) {
		super(player);
	}
}
