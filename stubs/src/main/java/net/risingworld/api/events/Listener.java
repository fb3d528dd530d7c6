/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.events;

/** A registered listener gets each event in its public @EventMethod methods. */
public interface Listener {
}
