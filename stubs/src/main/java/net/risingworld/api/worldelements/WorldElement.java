/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.worldelements;

import net.risingworld.api.utils.Vector3f;

/** An element shown in the 3D world to the players it is added to. */
public abstract class WorldElement {

	private Vector3f position = new Vector3f();

	public void setPosition(Vector3f position) {
		this.position = new Vector3f(position);
	}

	public Vector3f getPosition() {
		return new Vector3f(position);
	}
}
