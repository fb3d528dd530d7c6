/*
 * Stand-in for the game server's plugin API, not the real one: what the server hands a plugin.
 */
package net.risingworld.api;

import net.risingworld.api.database.Database;
import net.risingworld.api.events.Event;
import net.risingworld.api.events.Listener;

public abstract class Plugin {

	Server server;
	String path;

	public abstract void onEnable();

	public abstract void onDisable();

	/** The plugin's folder. */
	public String getPath() {
		return path;
	}

	public Server getServer() {
		return server;
	}

	public World getWorld() {
		return server.getWorld();
	}

	public Database getSQLiteConnection(String filePath) {
		return new Database(filePath);
	}

	public void registerEventListener(Listener listener) {
		server.listeners.add(listener);
	}

	public void unregisterEventListener(Listener listener) {
		server.listeners.remove(listener);
	}

	public void triggerEvent(Event event) {
		server.triggerEvent(event);
	}
}
