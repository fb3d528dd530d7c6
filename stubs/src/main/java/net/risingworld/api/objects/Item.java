/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.objects;

/** A stack of one kind of item in an inventory slot. */
public class Item {

	private final String name;
	int stack;

	public Item(String name, int stack) {
		this.name = name;
		this.stack = stack;
	}

	public String getName() {
		return name;
	}

	public int getStack() {
		return stack;
	}
}
