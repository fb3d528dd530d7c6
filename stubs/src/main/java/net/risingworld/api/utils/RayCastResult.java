/*
 * Stand-in for the game server's plugin API, not the real one: what a player's raycast hit.
 */
package net.risingworld.api.utils;

public class RayCastResult {

	private final Object collisionObject;
	private final float distance;

	public RayCastResult(Object collisionObject, float distance) {
		this.collisionObject = collisionObject;
		this.distance = distance;
	}

	/** The object hit, or null when the ray hit no object. */
	public Object getCollisionObject() {
		return collisionObject;
	}

	public float getDistance() {
		return distance;
	}
}
