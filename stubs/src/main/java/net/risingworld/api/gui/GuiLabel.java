/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.gui;

public class GuiLabel extends GuiElement {

	public GuiLabel(float x, float y, boolean relativePosition) {
		super(x, y, relativePosition);
	}
}
