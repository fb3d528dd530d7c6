/*
 * Stand-in for the game server's plugin API, not the real one: a mutable 3D vector.
 */
package net.risingworld.api.utils;

public class Vector3f {

	private float x, y, z;

	public Vector3f() {
	}

	public Vector3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3f(Vector3f other) {
		this(other.x, other.y, other.z);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public float distance(Vector3f other) {
		final float dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public Vector3f addLocal(float ax, float ay, float az) {
		x += ax;
		y += ay;
		z += az;
		return this;
	}

	public Vector3f addLocal(Vector3f other) {
		return addLocal(other.x, other.y, other.z);
	}

	public Vector3f subtractLocal(Vector3f other) {
		return addLocal(-other.x, -other.y, -other.z);
	}

	public Vector3f multLocal(float factor) {
		x *= factor;
		y *= factor;
		z *= factor;
		return this;
	}

	/** A zero vector stays zero. */
	public Vector3f normalizeLocal() {
		final float length = distance(new Vector3f());
		return length > 0 ? multLocal(1f / length) : this;
	}

	@Override
	public String toString() {
		return String.format(java.util.Locale.ROOT, "(%.1f, %.1f, %.1f)", x, y, z);
	}
}
