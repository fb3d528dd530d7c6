/*
 * Stand-in for the game server's plugin API, not the real one: a rotation, kept as the direction it
 * looks at (default +Z).
 */
package net.risingworld.api.utils;

public class Quaternion {

	private final Vector3f direction = new Vector3f(0f, 0f, 1f);

	public Quaternion lookAt(Vector3f target) {
		final Vector3f d = new Vector3f(target).normalizeLocal();
		direction.multLocal(0f).addLocal(d);
		return this;
	}

	/** The direction this rotation looks at, a fresh vector. */
	public Vector3f getDirection() {
		return new Vector3f(direction);
	}
}
