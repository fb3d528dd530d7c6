/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;

/** The player pressed the interaction key pointing at an NPC. */
public class PlayerNpcInteractionEvent extends PlayerEvent {

	private final Npc npc;

	public PlayerNpcInteractionEvent(Player player, Npc npc) {
		super(player);
		this.npc = npc;
	}

	public Npc getNpc() {
		return npc;
	}
}
