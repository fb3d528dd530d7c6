/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.gui;

public enum Font {
	DefaultMono_Bold
}
