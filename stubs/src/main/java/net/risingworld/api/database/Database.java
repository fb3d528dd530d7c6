/*
 * Stand-in for the game server's plugin API, not the real one: a real SQLite file through
 * sqlite-jdbc.
 */
package net.risingworld.api.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Database {

	private final Connection connection;

	public Database(String filePath) {
		try {
			connection = DriverManager.getConnection("jdbc:sqlite:" + filePath);
		} catch (SQLException ex) {
			throw new IllegalStateException("cannot open " + filePath, ex);
		}
	}

	public Connection getConnection() {
		return connection;
	}

	/** Runs a statement; an SQL error is printed, as the server logs it, and not thrown. */
	public void execute(String sql) {
		try (Statement statement = connection.createStatement()) {
			statement.execute(sql);
		} catch (SQLException ex) {
			System.err.println("SQL error: " + ex.getMessage() + " in " + sql);
		}
	}

	/** The result set closes its statement when it is closed. */
	public ResultSet executeQuery(String sql) throws SQLException {
		final Statement statement = connection.createStatement();
		statement.closeOnCompletion();
		return statement.executeQuery(sql);
	}

	public void close() {
		try {
			connection.close();
		} catch (SQLException ex) {
			System.err.println("SQL error: " + ex.getMessage());
		}
	}
}
