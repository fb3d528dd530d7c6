/*
 * Keeps tamed animals and their ranchers in a per-world SQLite file, together with a small
 * key/value table that records the plugin version and the world seed. initDataBase opens the file
 * and runs createTables. createTables drops all animal and rancher rows when the seed has changed,
 * and rebuilds the animal table with location columns when the stored version is 0.12 or lower.
 * Read methods switch auto-commit on and swallow SQL errors, returning what they collected or a
 * NULL sentinel. Write methods send a whole list as one batch in one transaction, rolling back and
 * returning false on any failure.
 */
package carsten.risingworld.abm.data;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PreDestroy;

import net.risingworld.api.Plugin;
import net.risingworld.api.World;
import net.risingworld.api.database.Database;
import net.risingworld.api.objects.Npc;
import net.risingworld.api.utils.Vector3f;

public enum AnimalDataBase {
  /**
   * The single shared instance. initDataBase must run before any query or write, because plugin,
   * db and connection stay null until then.
   */
  INSTANCE;

  private static final String SEP = FileSystems.getDefault().getSeparator();

  private Plugin plugin;

  private String fileName;
  private String filePath;
  private String backupFilePath;

  private Database db;
  private Connection connection;

  /**
   * The running version and seed. createTables writes them to rancher_info at its end, so the next
   * start compares against them.
   */
  private float currentVersion;
  private String currentSeed;

  public final void initDataBase(Plugin plugin, float currentVersion) {
    this.plugin = plugin;

    // For a world named Sample, this gives abm_Sample.db inside the plugin's data folder.
    fileName = "abm_" + plugin.getWorld().getName() + ".db";
    filePath = plugin.getPath() + SEP + "data" + SEP;
    backupFilePath = filePath + "backup" + SEP;

    // One mkdirs call creates both the data folder and its backup subfolder, so createBackup can
    // copy without checking.
    new File(backupFilePath).mkdirs();

    File dataFile = new File(filePath + fileName);

    db = plugin.getSQLiteConnection(dataFile.getAbsolutePath());
    connection = db.getConnection();

    this.currentVersion = currentVersion;
    this.currentSeed = plugin.getWorld().getSeed();

    // Must come after currentVersion and currentSeed are assigned, since createTables writes both.
    createTables();
  }

  @PreDestroy
  public final void closeDataBase() {
    // Returns quietly when initDataBase never ran.
    if(db == null) return;

    db.close();
  }

  private static Animal loadAnimal(ResultSet result) throws SQLException {
    int npcId = result.getInt("NpcId");
    String npcName = result.getString("npcName");
    int playerId = result.getInt("PlayerId");
    // The flags are written as 1 or 0, so only 1 reads back as true.
    boolean offspring = result.getInt("isOffspring") == 1;
    boolean prolific = result.getInt("isProlific") == 1;
    int pregnancyProgress = result.getInt("pregnancyProgress");

    float xLoc = result.getFloat("xLoc");
    float yLoc = result.getFloat("yLoc");
    float zLoc = result.getFloat("zLoc");

    return new Animal(npcId, npcName, playerId, offspring, prolific, pregnancyProgress, xLoc, yLoc, zLoc);
  }

  public final List<Animal> selectAllAnimals() {
    List<Animal> list = new ArrayList<>();
    // WHERE 1 matches every row. SQL errors are swallowed, leaving whatever rows were read before
    // the error, possibly none.
    try(PreparedStatement prep = connection.prepareStatement("SELECT * FROM animal WHERE 1;")) {
      // Write methods leave auto-commit off, so each read switches it back on before running.
      connection.setAutoCommit(true);

      ResultSet result = prep.executeQuery();
      while(result.next()) list.add(loadAnimal(result));
    } catch(SQLException ignored) { }
    return list;
  }

  public final List<Animal> selectAnimalByPlayer(int playerId) {
    List<Animal> list = new ArrayList<>();
    try(PreparedStatement prep = connection.prepareStatement("SELECT * FROM animal WHERE PlayerId=?;")) {
      connection.setAutoCommit(true);

      prep.setInt(1, playerId);

      ResultSet result = prep.executeQuery();

      while(result.next()) list.add(loadAnimal(result));
    } catch(SQLException ignored) { }
    return list;
  }

  public final Animal selectAnimalByNpc(int npcId) {
    // Returned unchanged when no row matches or the query fails.
    Animal animal = Animal.NULL;

    try(PreparedStatement prep = connection.prepareStatement("SELECT * FROM animal WHERE NpcId=?;")) {
      connection.setAutoCommit(true);

      prep.setInt(1, npcId);

      ResultSet result = prep.executeQuery();

      if(result.next()) {
        animal = loadAnimal(result);
      }
    } catch(SQLException ignored) { }
    return animal;
  }

  public final boolean updateAnimals(List<Animal> list) {
    // An empty list succeeds without touching the database.
    if(list.size() <= 0) return true;

    // Only rows whose NpcId already exists change. Animals with no row are skipped without error,
    // so new animals must go through insertAnimals.
    try(PreparedStatement prep = connection.prepareStatement("UPDATE animal SET npcName=?, PlayerId=?, isOffspring=?, isProlific=?, pregnancyProgress=?, xLoc=?, yLoc=?, zLoc=? WHERE NpcId=?;")) {
      connection.setAutoCommit(false);

      for(Animal animal : list) {
        int pi = 1;
        prep.setString(pi++, animal.getNpcName());
        prep.setInt(pi++, animal.getPlayerId());
        prep.setInt(pi++, animal.isOffspring() ? 1 : 0);
        prep.setInt(pi++, animal.isProlific() ? 1 : 0);
        prep.setInt(pi++, animal.getPregnancyProgress());

        prep.setFloat(pi++, animal.getXLocation());
        prep.setFloat(pi++, animal.getYLocation());
        prep.setFloat(pi++, animal.getZLocation());

        prep.setInt(pi++, animal.getNpcId());

        prep.addBatch();
      }

      // All rows run in one transaction: a failure in any of them rolls back the whole batch and
      // returns false.
      prep.executeBatch();
      connection.commit();
    } catch(SQLException ex) {
      rollback();
      return false;
    }
    return true;
  }

  public final boolean insertAnimals(List<Animal> list) {
    if(list.size() <= 0) return true;

    // INSERT OR REPLACE overwrites an existing row with the same NpcId, so this also acts as an
    // upsert. If the list repeats an id, the later entry wins.
    try(PreparedStatement prep = connection.prepareStatement("INSERT OR REPLACE INTO animal (NpcId, npcName, PlayerId, isOffspring, isProlific, pregnancyProgress, xLoc, yLoc, zLoc) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);")) {
      connection.setAutoCommit(false);

      for(Animal animal : list) {
        int pi = 1;
        prep.setInt(pi++, animal.getNpcId());
        prep.setString(pi++, animal.getNpcName());
        prep.setInt(pi++, animal.getPlayerId());
        prep.setInt(pi++, animal.isOffspring() ? 1 : 0);
        prep.setInt(pi++, animal.isProlific() ? 1 : 0);
        prep.setInt(pi++, animal.getPregnancyProgress());

        prep.setFloat(pi++, animal.getXLocation());
        prep.setFloat(pi++, animal.getYLocation());
        prep.setFloat(pi++, animal.getZLocation());

        prep.addBatch();
      }

      prep.executeBatch();
      connection.commit();
    } catch(SQLException ex) {
      rollback();
      return false;
    }
    return true;
  }

  public final boolean deleteAnimals(List<Animal> list) {
    if(list.size() <= 0) return true;

    // Ids with no matching row delete nothing and do not count as failures.
    try(PreparedStatement prep = connection.prepareStatement("DELETE FROM animal WHERE NpcId=?;")) {
      connection.setAutoCommit(false);

      for(Animal animal : list) {
        prep.setInt(1, animal.getNpcId());
        prep.addBatch();
      }

      prep.executeBatch();
      connection.commit();
    } catch(SQLException ex) {
      rollback();
      return false;
    }
    return true;
  }

  /**
   * Undoes a write that failed partway, so none of its rows are committed by a later statement.
   */
  private void rollback() {
    // A failing rollback is ignored, so the caller still returns its own false result.
    try {
      connection.rollback();
    } catch(SQLException ignored) { }
  }

  private static Rancher loadRancher(ResultSet result) throws SQLException {
    int playerId = result.getInt("PlayerId");
    String playerName = result.getString("playerName");
    int offspringCounter = result.getInt("offspringCounter");
    int rewardCounter = result.getInt("rewardCounter");

    return new Rancher(playerId, playerName, offspringCounter, rewardCounter);
  }

  public final List<Rancher> selectRanchers() {
    List<Rancher> list = new ArrayList<>();
    try(PreparedStatement prep = connection.prepareStatement("SELECT * FROM rancher WHERE 1;")) {
      connection.setAutoCommit(true);

      ResultSet result = prep.executeQuery();

      while(result.next()) list.add(loadRancher(result));
    } catch(SQLException ignored) { }
    return list;
  }

  public final Rancher selectRancher(int playerId) {
    // Returned for both no matching player and a failed query.
    Rancher rancher = Rancher.NULL;
    try(PreparedStatement prep = connection.prepareStatement("SELECT * FROM rancher WHERE PlayerId=?;")) {
      connection.setAutoCommit(true);

      prep.setInt(1, playerId);

      ResultSet result = prep.executeQuery();

      if(result.next()) {
        rancher = loadRancher(result);
      }
    } catch(SQLException ignored) { }
    return rancher;
  }

  public final boolean updateRanchers(List<Rancher> list) {
    if(list.size() <= 0) return true;

    // Like updateAnimals, this changes only existing PlayerId rows and commits the batch as a
    // single transaction.
    try(PreparedStatement prep = connection.prepareStatement("UPDATE rancher SET playerName=?, offspringCounter=?, rewardCounter=? WHERE PlayerId=?;")) {
      connection.setAutoCommit(false);

      for(Rancher rancher : list) {
        int pi = 1;
        prep.setString(pi++, rancher.getPlayerName());
        prep.setInt(pi++, rancher.getOffspringCounter());
        prep.setInt(pi++, rancher.getRewardCounter());

        prep.setInt(pi++, rancher.getPlayerId());

        prep.addBatch();
      }

      prep.executeBatch();
      connection.commit();
    } catch(SQLException ex) {
      rollback();
      return false;
    }
    return true;
  }

  public final boolean insertRanchers(List<Rancher> list) {
    if(list.size() <= 0) return true;

    // Replaces any row with the same PlayerId. Within one list, the later duplicate wins.
    try(PreparedStatement prep = connection.prepareStatement("INSERT OR REPLACE INTO rancher (PlayerId, playerName, offspringCounter, rewardCounter) VALUES (?, ?, ?, ?);")) {
      connection.setAutoCommit(false);

      for(Rancher rancher : list) {
        int pi = 1;
        prep.setInt(pi++, rancher.getPlayerId());
        prep.setString(pi++, rancher.getPlayerName());
        prep.setInt(pi++, rancher.getOffspringCounter());
        prep.setInt(pi++, rancher.getRewardCounter());

        prep.addBatch();
      }

      prep.executeBatch();
      connection.commit();
    } catch(SQLException ex) {
      rollback();
      return false;
    }
    return true;
  }

  public final boolean deleteRanchers(List<Rancher> list) {
    if(list.size() <= 0) return true;

    try(PreparedStatement prep = connection.prepareStatement("DELETE FROM rancher WHERE PlayerId=?;")) {
      connection.setAutoCommit(false);

      for(Rancher rancher : list) {
        prep.setInt(1, rancher.getPlayerId());
        prep.addBatch();
      }

      prep.executeBatch();
      connection.commit();
    } catch(SQLException ex) {
      rollback();
      return false;
    }
    return true;
  }

  private void createTables() {
    if(db == null) return;

    // The info table must exist before the seed and version are read from it.
    createInfoTable();

    // A different world seed discards every animal and rancher row. A missing seed row, or an
    // error while reading it, counts as the same seed, so a new or unreadable info table keeps the
    // data.
    if(!isSameSeed()) {
      db.execute("DROP TABLE `animal`;");
      db.execute("DROP TABLE `rancher`;");
    }

    // CREATE TABLE IF NOT EXISTS leaves an existing old-schema animal table untouched, which is
    // why the patch below rebuilds it.
    createAnimalTable_V0_20();
    createRancherTable();

    // With no version row this is positive infinity, so a brand-new database skips the patch; a
    // read error gives 0.0 and runs it. A stored "0.12" parses to 0.12f, which widened to double
    // lies just below 0.12, so it still passes the comparison.
    float version = getCurrentVersion();
    //patch for Version 0.12 - BEGIN
    if(version <= 0.12) {
      // Copies the file before the schema change, so the pre-patch data remains in the backup
      // folder.
      createBackup();

      db.execute("ALTER TABLE `animal` RENAME TO `animal_old`;");

      createAnimalTable_V0_20();

      // Copies every old row and fills the new location columns with zero. saveCurrentLocations
      // then replaces these zeros with live positions.
      db.execute("INSERT INTO `animal` SELECT NpcId, npcName, PlayerId, isOffspring, isProlific, pregnancyProgress, 0.0 AS xLoc, 0.0 AS yLoc, 0.0 AS zLoc FROM `animal_old` WHERE 1;");

      db.execute("DROP TABLE `animal_old`;");

      saveCurrentLocations();
    }
    //patch for Version 0.12 - END

    //Version patch
    updateVersion(Float.toString(currentVersion));

    //Seed patch
    updateSeed(currentSeed);
  }

  /**
   * Fills each stored animal's location from its live NPC position, then writes all of them back
   * in one updateAnimals batch. Animals whose NPC is not found in the world keep 0, 0, 0. The raw
   * setters are used, so no half-unit Y offset is added as it would be through setHomeLocation.
   */
  private void saveCurrentLocations() {
    World world = plugin.getWorld();

    List<Animal> list = selectAllAnimals();

    for(Animal animal : list) {
      Npc npc = world.getNpc(animal.getNpcId());

      if(npc == null) continue;

      Vector3f pos = npc.getPosition();

      animal.setXLocation(pos.getX());
      animal.setYLocation(pos.getY());
      animal.setZLocation(pos.getZ());
    }

    updateAnimals(list);
  }

  /**
   * Creates a Backup of the current Animal Database
   */
  public final void createBackup() {
    // Each backup overwrites the previous one of the same name. Copy failures are ignored, so the
    // patch goes ahead without a backup.
    File sourceFile = new File(filePath + fileName);
    File targetFile = new File(backupFilePath + fileName);

    try {
      Files.copy(sourceFile.toPath(), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch(IOException ignored) { }
  }

  private boolean isSameSeed() {
    try(ResultSet result = db.executeQuery("SELECT `value` FROM `rancher_info` WHERE `key`='seed';")) {
      if(result.next()) {
        String seed = result.getString("value");
        // The seeds are compared as exact strings.
        return seed.equals(currentSeed);
      }
    } catch(SQLException ex) {
      ex.printStackTrace();
    }
    // Reached when there is no seed row or after an error, and in both cases the data is kept.
    return true;
  }

  private float getCurrentVersion() {
    float version = 0.0f;

    try(ResultSet result = db.executeQuery("SELECT `value` FROM `rancher_info` WHERE `key`='version';")) {
      if(result.next()) {
        // A value that is null or unparseable also becomes positive infinity through getFloat,
        // which skips the patch.
        version = getFloat(result.getString("value"));
      } else {
        version = Float.POSITIVE_INFINITY;
      }
    } catch(SQLException ex) {
      ex.printStackTrace();
    }

    return version;
  }

  private void updateVersion(String version) {
    // Because key is the primary key, INSERT OR REPLACE keeps a single version row and overwrites
    // it on every start.
    try(PreparedStatement prep = connection.prepareStatement("INSERT OR REPLACE INTO `rancher_info` (`key`, `value`) VALUES (?, ?);")) {
      connection.setAutoCommit(true);

      int pi = 1;
      prep.setString(pi++, "version");
      prep.setString(pi++, version);

      prep.executeUpdate();
    } catch(SQLException ignored) { }
  }

  private void updateSeed(String seed) {
    // The same single-row upsert as updateVersion, here for the key seed, which isSameSeed reads
    // on the next start.
    try(PreparedStatement prep = connection.prepareStatement("INSERT OR REPLACE INTO `rancher_info` (`key`, `value`) VALUES (?, ?);")) {
      connection.setAutoCommit(true);

      int pi = 1;
      prep.setString(pi++, "seed");
      prep.setString(pi++, seed);

      prep.executeUpdate();
    } catch(SQLException ignored) { }
  }

  private void createInfoTable() {
    db.execute("CREATE TABLE IF NOT EXISTS `rancher_info` (" +
            "`key` TEXT NOT NULL," +
            "`value` TEXT NOT NULL," +
            "PRIMARY KEY(`key`)" +
            ");");
  }

  private void createAnimalTable_V0_20() {
    // The NpcId primary key is what lets insertAnimals replace an animal's row instead of
    // duplicating it.
    db.execute("CREATE TABLE IF NOT EXISTS `animal` (" +
            "`NpcId` INTEGER NOT NULL," +
            "`npcName` TEXT NOT NULL DEFAULT ''," +
            "`PlayerId` INTEGER NOT NULL," +
            "`isOffspring` TEXT NOT NULL DEFAULT 0," +
            "`isProlific` INTEGER NOT NULL DEFAULT 0," +
            "`pregnancyProgress` INTEGER NOT NULL DEFAULT 0," +

            "`xLoc` REAL NOT NULL DEFAULT 0.0," +
            "`yLoc` REAL NOT NULL DEFAULT 0.0," +
            "`zLoc` REAL NOT NULL DEFAULT 0.0," +
            "PRIMARY KEY(`NpcId`)" +
            ");");
  }

  private void createRancherTable() {
    // The PlayerId primary key gives one row per player, which insertRanchers replaces in place.
    db.execute("CREATE TABLE IF NOT EXISTS `rancher` (" +
            "`PlayerId` INTEGER NOT NULL," +
            "`playerName` TEXT NOT NULL DEFAULT ''," +
            "`offspringCounter` INTEGER NOT NULL DEFAULT 0," +
            "`rewardCounter` INTEGER NOT NULL DEFAULT 0," +
            "PRIMARY KEY(`PlayerId`)" +
            ");");
  }

  private static float getFloat(String value) {
    // Null becomes an empty string, so it fails parsing like any other bad text and yields
    // positive infinity instead of an exception. For example, "0.12" gives 0.12f and "abc" gives
    // infinity.
    if(value == null) value = "";

    float parsed;
    try {
      parsed = Float.parseFloat(value);
    } catch(NumberFormatException ex) {
      parsed = Float.POSITIVE_INFINITY;
    }

    return parsed;
  }

}
