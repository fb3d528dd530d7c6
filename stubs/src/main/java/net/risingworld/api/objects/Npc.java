/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.objects;

import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.utils.Vector3f;

/** An animal in the world. It keeps its state; moveTo puts it at the target at once. */
public class Npc {

	public enum Type {
		Animal
	}

	/** The world's animal type names, indexed by type id; a number stands for an unnamed type. */
	private static final String[] TYPE_NAMES = { "other", "pig", "cow", "goat", "sheep", "moose", "fox", "bear",
			"rabbit", "sheepshorn", "chicken", "elephant", "12", "giraffe", "jaguar", "15", "rhino", "tiger", "penguin",
			"minipig", "polarbear", "boar", "deer", "rat", "snake", "spider", "spiderling", "bearblack", "goatwhite",
			"cowbrown" };

	private final int globalId;
	private final int typeId;
	private final Vector3f viewDirection;
	private Vector3f position;
	private String name = "";
	private int hunger = 50, health = 100;
	private boolean dead, sleeping, locked, invincible, alerted;

	public Npc(int globalId, int typeId, Vector3f position, Vector3f viewDirection) {
		this.globalId = globalId;
		this.typeId = typeId;
		this.position = new Vector3f(position);
		this.viewDirection = new Vector3f(viewDirection);
	}

	/** The type id of a name or number, as the world knows it. */
	public static int typeId(String type) {
		for (int i = 0; i < TYPE_NAMES.length; i++)
			if (TYPE_NAMES[i].equals(type))
				return i;
		return Integer.parseInt(type);
	}

	public int getGlobalID() {
		return globalId;
	}

	public int getTypeID() {
		return typeId;
	}

	public Type getType() {
		return Type.Animal;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Vector3f getPosition() {
		return new Vector3f(position);
	}

	public void setPosition(Vector3f position) {
		this.position = new Vector3f(position);
	}

	public void moveTo(Vector3f target) {
		setPosition(target);
	}

	/** A fresh vector each call. */
	public Vector3f getViewDirection() {
		return new Vector3f(viewDirection);
	}

	public int getHunger() {
		return hunger;
	}

	public void setHunger(int hunger) {
		this.hunger = hunger;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public boolean isDead() {
		return dead;
	}

	public void kill() {
		dead = true;
		health = 0;
	}

	public boolean isSleeping() {
		return sleeping;
	}

	public void setSleeping(boolean sleeping) {
		this.sleeping = sleeping;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isInvincible() {
		return invincible;
	}

	public void setInvincible(boolean invincible) {
		this.invincible = invincible;
	}

	public void setAlerted(boolean alerted) {
		this.alerted = alerted;
	}

	/** Alerted for the given seconds; the stand-in keeps only the flag. */
	public void setAlerted(boolean alerted, int seconds) {
		setAlerted(alerted);
	}

	@Override
	public String toString() {
		final List<String> flags = new ArrayList<>();
		if (dead)
			flags.add("dead");
		if (sleeping)
			flags.add("sleeping");
		if (locked)
			flags.add("locked");
		if (invincible)
			flags.add("invincible");
		if (alerted)
			flags.add("alerted");
		final String type = typeId < TYPE_NAMES.length ? TYPE_NAMES[typeId] : Integer.toString(typeId);
		return "npc " + globalId + " " + type + " \"" + name + "\" " + position + " hunger " + hunger + " health "
				+ health + " " + flags;
	}
}
