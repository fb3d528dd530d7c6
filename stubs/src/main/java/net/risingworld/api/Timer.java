/*
 * Stand-in for the game server's plugin API, not the real one: a task run by the server's clock,
 * which moves only when the server waits, so runs repeat exactly.
 */
package net.risingworld.api;

public class Timer {

	private final float interval, delay;
	private final Runnable task;
	private int repetitions;
	private Server server;
	double due;

	/** repetitions -1 runs the task until the timer is killed. */
	public Timer(float interval, float delay, int repetitions, Runnable task) {
		this.interval = interval;
		this.delay = delay;
		this.repetitions = repetitions;
		this.task = task;
	}

	public void start() {
		server = Server.instance;
		due = server.time + delay;
		server.timers.add(this);
	}

	public void kill() {
		if (server != null)
			server.timers.remove(this);
	}

	public float getInterval() {
		return interval;
	}

	void run() {
		if (repetitions > 0 && --repetitions == 0)
			kill();
		else
			due += interval;
		task.run();
	}
}
