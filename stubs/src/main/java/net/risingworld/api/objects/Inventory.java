/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.objects;

/** A player's inventory; the stand-in has one quick slot, always in focus. */
public class Inventory {

	public enum SlotType {
		Quickslot
	}

	Item quickslot;

	public int getQuickslotFocus() {
		return 0;
	}

	/** Takes amount from the stack in the slot; an empty stack leaves the slot empty. */
	public void removeItem(int slot, SlotType type, int amount) {
		if (quickslot == null)
			return;
		quickslot.stack -= amount;
		if (quickslot.stack <= 0)
			quickslot = null;
	}
}
