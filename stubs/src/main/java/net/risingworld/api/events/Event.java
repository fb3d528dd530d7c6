/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.events;

/** The base of every event that a plugin or the server triggers. */
public abstract class Event {
}
