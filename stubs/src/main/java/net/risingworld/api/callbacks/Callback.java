/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.callbacks;

@FunctionalInterface
public interface Callback<T> {

	void onCall(T result);
}
