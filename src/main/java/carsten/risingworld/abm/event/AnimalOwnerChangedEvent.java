/*
 * Adds no state to AnimalEvent; only its type tells listeners which kind of event arrived.
 */
package carsten.risingworld.abm.event;

import carsten.risingworld.abm.data.Animal;

import net.risingworld.api.objects.Player;

public class AnimalOwnerChangedEvent extends AnimalEvent {

  public AnimalOwnerChangedEvent(Player player, Animal animal) {
    super(player, animal);
  }
}
