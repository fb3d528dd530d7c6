package carsten.risingworld.abm.event;

import net.risingworld.api.events.player.PlayerEvent;
import net.risingworld.api.objects.Player;

public class PlayerAnimalLimitReachedEvent extends PlayerEvent {

  private String message;

  /**
   * The message names what failed; the listener adds the limit.
   */
  public PlayerAnimalLimitReachedEvent(Player player, String message) {
    super(player);
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

}
