/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.events;

/** How an event method is called; the stand-in calls every one in turn. */
public enum Threading {
	Async
}
