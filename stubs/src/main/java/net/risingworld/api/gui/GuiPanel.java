/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiPanel extends GuiElement {

	protected final float width, height;
	protected final boolean relativeSize;
	private final List<GuiElement> children = new ArrayList<>();

	public GuiPanel(float x, float y, boolean relativePosition, float width, float height, boolean relativeSize) {
		super(x, y, relativePosition);
		this.width = width;
		this.height = height;
		this.relativeSize = relativeSize;
	}

	public void addChild(GuiElement child) {
		children.add(child);
	}
}
