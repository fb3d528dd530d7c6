/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

/** A chat command as the player typed it, with its leading slash. */
public class PlayerCommandEvent extends PlayerEvent {

	private final String command;

	public PlayerCommandEvent(Player player, String command) {
		super(player);
		this.command = command;
	}

	public String getCommand() {
		return command;
	}
}
