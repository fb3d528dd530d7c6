/*
 * Holds the stored state of one animal, keyed by its game NPC id: its owner, name, breeding flags,
 * pregnancy progress, a home position and a feed counter. AnimalDataBase builds instances from
 * table rows and writes them back through the package-private location accessors. The feed count
 * and the live Npc reference are not among the stored columns. Equality and hashing use only the
 * NPC id, so two instances for the same NPC are interchangeable in sets and maps.
 */
package carsten.risingworld.abm.data;

import javax.annotation.PreDestroy;

import net.risingworld.api.objects.Npc;
import net.risingworld.api.utils.Vector3f;

public class Animal {
  /**
   * Supplies the per-instance id shown by toString. Because it is declared before NULL, the NULL
   * sentinel takes id 0 and the first real animal gets id 1.
   */
  private static int OBJID = 0;

  /**
   * Sentinel returned by lookups that find nothing. Its NPC id of -1 makes it equal to any other
   * animal built with -1.
   */
  public static final Animal NULL = new Animal(-1);

  private final int id;

  private int npcId;
  private String npcName;
  private int playerId;
  private boolean offspring;
  private boolean prolific;
  private int pregnancyProgress;

  private float xLoc;
  private float yLoc;
  private float zLoc;

  private int feedCount;

  private Npc npc;

  public Animal(int npcId) {
    this(npcId, "", -1, false, false, 0, 0.0f, 0.0f, 0.0f);
  }

  public Animal(int npcId, String npcName, int playerId, boolean offspring, boolean prolific, int pregnancyProgress, float xLoc, float yLoc, float zLoc) {
    id = OBJID++;

    this.npcId = npcId;
    this.npcName = npcName;
    this.playerId = playerId;
    this.offspring = offspring;
    this.prolific = prolific;
    this.pregnancyProgress = pregnancyProgress;

    this.xLoc = xLoc;
    this.yLoc = yLoc;
    this.zLoc = zLoc;
  }

  public int getNpcId() {
    return npcId;
  }

  public String getNpcName() {
    return npcName;
  }

  public void setNpcName(String npcName) {
    this.npcName = npcName;
  }

  public int getPlayerId() {
    return playerId;
  }

  public void setPlayerId(int playerId) {
    this.playerId = playerId;
    // Any negative owner collapses to -1, for example -7 becomes -1.
    if(this.playerId < 0) this.playerId = -1;
  }

  public boolean isOffspring() {
    return offspring;
  }

  public void setOffspring() {
    this.offspring = true;
  }

  public boolean isProlific() {
    return prolific;
  }

  public void setProlific(boolean prolific) {
    this.prolific = prolific;
  }

  public int getPregnancyProgress() {
    return pregnancyProgress;
  }

  public void setPregnancyProgress(int pregnancyProgress) {
    this.pregnancyProgress = pregnancyProgress;
  }

  float getXLocation() {
    return xLoc;
  }

  void setXLocation(float xLoc) {
    this.xLoc = xLoc;
  }

  float getYLocation() {
    return yLoc;
  }

  void setYLocation(float yLoc) {
    this.yLoc = yLoc;
  }

  float getZLocation() {
    return zLoc;
  }

  void setZLocation(float zLoc) {
    this.zLoc = zLoc;
  }

  public Vector3f getHomeLocation() {
    return new Vector3f(getXLocation(), getYLocation(), getZLocation());
  }

  public void setHomeLocation(Vector3f location) {
    setXLocation(location.getX());
    // The stored Y is raised by half a unit, so a location at Y 10.0 is stored, and later returned
    // by getHomeLocation, as 10.5.
    setYLocation(location.getY()+ 0.5f);
    setZLocation(location.getZ());
  }

  public void resetFeedCount() {
    feedCount = 0;
  }

  public void incFeedCount() {
    feedCount += 1;
  }

  public int getFeedCount() {
    return feedCount;
  }

  public boolean isOwnedByPlayer(int playerId) {
    return getPlayerId() == playerId;
  }

  public boolean isOwned() {
    // Only positive ids count as owners, so both the -1 default and 0 read as unowned.
    return getPlayerId() > 0;
  }

  public boolean isPregnant() {
    // Any positive progress means pregnant, so 0 is the only not-pregnant value that
    // setPregnancyProgress can leave behind in normal use.
    return pregnancyProgress > 0;
  }

  void setNpc(Npc npc) {
    this.npc = npc;
  }

  public Npc getNpc() {
    return npc;
  }

  @PreDestroy
  void clear() {
    npc = null;
  }

  @Override
  public String toString() {
    return "Animal[id=" + id + ", npcId=" + getNpcId() + ", name=" + getNpcName() + "]";
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;

    if(obj instanceof Animal) {
      Animal anotherAnimal = (Animal) obj;
      return this.getNpcId() == anotherAnimal.getNpcId();
    }

    return false;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(getNpcId());
  }

}
