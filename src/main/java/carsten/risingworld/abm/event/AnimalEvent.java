package carsten.risingworld.abm.event;

import carsten.risingworld.abm.data.Animal;

import net.risingworld.api.events.player.PlayerEvent;
import net.risingworld.api.objects.Player;

/**
 * Base of the events about one animal and the player it concerns.
 */
public class AnimalEvent extends PlayerEvent {

  private Animal animal;

  public AnimalEvent(Player player, Animal animal) {
    super(player);
    this.animal = animal;
  }

  public Animal getAnimal() {
    return animal;
  }

}
