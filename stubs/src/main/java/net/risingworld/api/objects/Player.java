/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.objects;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.risingworld.api.callbacks.Callback;
import net.risingworld.api.gui.GuiElement;
import net.risingworld.api.gui.GuiTextField;
import net.risingworld.api.utils.RayCastResult;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.World3DText;
import net.risingworld.api.worldelements.WorldElement;

/** A connected player. What the player is told or hears is printed as [NAME] text. */
public class Player {

	private final int dbId;
	private final String name, language;
	private final boolean admin;
	private final PrintStream out;
	private final Map<String, Object> attributes = new HashMap<>();
	private final Inventory inventory = new Inventory();
	private final Set<GuiElement> guiElements = new LinkedHashSet<>();
	private final Map<GuiElement, Boolean> guiVisible = new HashMap<>();
	private final Set<WorldElement> worldElements = new LinkedHashSet<>();
	private Vector3f position = new Vector3f();
	private boolean mouseCursorVisible;
	private Npc lookingAt;

	public Player(int dbId, String name, String language, boolean admin, PrintStream out) {
		this.dbId = dbId;
		this.name = name;
		this.language = language;
		this.admin = admin;
		this.out = out;
	}

	public int getDbID() {
		return dbId;
	}

	public String getName() {
		return name;
	}

	public String getLanguage() {
		return language;
	}

	public boolean isAdmin() {
		return admin;
	}

	public Vector3f getPosition() {
		return new Vector3f(position);
	}

	public void setPosition(Vector3f position) {
		this.position = new Vector3f(position);
	}

	public Vector3f getBlockPosition() {
		return new Vector3f((float) Math.floor(position.getX()), (float) Math.floor(position.getY()),
				(float) Math.floor(position.getZ()));
	}

	public Vector3f getChunkPosition() {
		return getBlockPosition().multLocal(1f / 32f);
	}

	/** null when the attribute is not set. */
	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public void deleteAttribute(String key) {
		attributes.remove(key);
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The item in the focused quick slot, or null for an empty hand. */
	public Item getEquippedItem() {
		return inventory.quickslot;
	}

	public void setEquippedItem(String item, int count) {
		inventory.quickslot = count > 0 ? new Item(item, count) : null;
	}

	public void sendTextMessage(String text) {
		// The client draws colour tags such as [#ffff00]; the player reads the plain text.
		out.println("[" + name + "] " + text.replaceAll("\\[#[0-9a-fA-F]{6}\\]", ""));
	}

	public void playGameSound(String sound, Vector3f position) {
		out.println("[" + name + "] (sound " + sound + ")");
	}

	public void addGuiElement(GuiElement element) {
		guiElements.add(element);
	}

	public void removeGuiElement(GuiElement element) {
		guiElements.remove(element);
		guiVisible.remove(element);
		if (element instanceof GuiTextField)
			((GuiTextField) element).clear(this);
	}

	public void setGuiElementVisible(GuiElement element, boolean visible) {
		guiVisible.put(element, visible);
	}

	public List<GuiElement> getGuiElements() {
		return new ArrayList<>(guiElements);
	}

	public void addWorldElement(WorldElement element) {
		worldElements.add(element);
	}

	public void removeWorldElement(WorldElement element) {
		worldElements.remove(element);
	}

	public void setMouseCursorVisible(boolean visible) {
		mouseCursorVisible = visible;
	}

	/** Points the player at an NPC from now on, or at nothing for null. */
	public void lookAt(Npc npc) {
		lookingAt = npc;
	}

	/** Calls back with the NPC pointed at; pointing at nothing hits the ground at the player's feet. */
	public void raycast(int collisionTypes, Callback<RayCastResult> callback) {
		if (lookingAt == null)
			callback.onCall(new RayCastResult(null, 0f));
		else
			callback.onCall(new RayCastResult(lookingAt, lookingAt.getPosition().distance(position)));
	}

	/** What the player sees: the hand, the GUI texts and the 3D texts. */
	public void printView() {
		final Item item = getEquippedItem();
		out.println("hand " + (item == null ? "empty" : item.getName() + " " + item.getStack()));
		for (GuiElement element : guiElements)
			if (element instanceof GuiTextField)
				out.println("gui field \"" + ((GuiTextField) element).getText(this) + "\"");
			else if (!element.getText().isEmpty())
				out.println("gui \"" + element.getText().trim() + "\"");
		for (WorldElement element : worldElements)
			if (element instanceof World3DText)
				out.println("3d " + ((World3DText) element).getText().replace('\n', ' ') + " at " + element.getPosition());
	}
}
