/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.gui;

import java.util.HashMap;
import java.util.Map;

import net.risingworld.api.callbacks.Callback;
import net.risingworld.api.objects.Player;

/** A text field; each player who has it shown types into it on their own screen. */
public class GuiTextField extends GuiPanel {

	private final Map<Player, String> typed = new HashMap<>();
	private int maxCharacters = Integer.MAX_VALUE;

	public GuiTextField(float x, float y, boolean relativePosition, float width, float height, boolean relativeSize) {
		super(x, y, relativePosition, width, height, relativeSize);
	}

	public void setMaxCharacters(int maxCharacters) {
		this.maxCharacters = maxCharacters;
	}

	/** What the player sees in the field: what they typed, else the text set on it. */
	public String getText(Player player) {
		return typed.getOrDefault(player, getText());
	}

	/** The player types text into the field, replacing what it held, cut to the maximum length. */
	public void type(Player player, String text) {
		typed.put(player, text.length() > maxCharacters ? text.substring(0, maxCharacters) : text);
	}

	/** The field leaves the player's screen, and what the player typed is gone. */
	public void clear(Player player) {
		typed.remove(player);
	}

	public void getCurrentText(Player player, Callback<String> callback) {
		callback.onCall(getText(player));
	}
}
