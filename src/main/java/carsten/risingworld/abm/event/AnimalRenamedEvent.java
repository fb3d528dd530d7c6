/*
 * Reports a rename to listeners, adding the animal's former name to the player and animal that
 * AnimalEvent keeps.
 */
package carsten.risingworld.abm.event;

import carsten.risingworld.abm.data.Animal;

import net.risingworld.api.objects.Player;

public class AnimalRenamedEvent extends AnimalEvent {

  private String oldName;

  public AnimalRenamedEvent(Player player, Animal animal, String oldName) {
    super(player, animal);
    this.oldName = oldName;
  }

  public String getOldName() {
    return oldName;
  }

}
