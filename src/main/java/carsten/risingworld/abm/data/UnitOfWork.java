package carsten.risingworld.abm.data;

import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.Timer;

/**
 * Collects the new, changed and removed animals and ranchers and writes them to AnimalDataBase.
 * Between start and stop the pending changes are written every WRITE_INTERVAL seconds.
 */
public enum UnitOfWork {
  INSTANCE;

  private static final float WRITE_INTERVAL = 10f;

  private final List<Animal> newAnimals = new ArrayList<>();
  private final List<Animal> dirtyAnimals = new ArrayList<>();
  private final List<Animal> removedAnimals = new ArrayList<>();
  private final List<Rancher> newRanchers = new ArrayList<>();
  private final List<Rancher> dirtyRanchers = new ArrayList<>();

  private Timer timer;

  public synchronized void start() {
    if(timer != null) timer.kill();
    timer = new Timer(WRITE_INTERVAL, WRITE_INTERVAL, -1, this::commit);
    timer.start();
  }

  /**
   * Writes what is still pending and ends the regular writing.
   */
  public synchronized void stop() {
    if(timer != null) timer.kill();
    timer = null;
    commit();
  }

  public synchronized void registerNew(Animal animal) {
    // A removal still pending means the row exists, so the animal is written as an update.
    if(removedAnimals.remove(animal)) {
      addOnce(dirtyAnimals, animal);
      return;
    }
    addOnce(newAnimals, animal);
  }

  public synchronized void registerDirty(Animal animal) {
    // A new animal is inserted with its current state, and a removed one is not updated.
    if(newAnimals.contains(animal) || removedAnimals.contains(animal)) return;
    addOnce(dirtyAnimals, animal);
  }

  public synchronized void registerRemoved(Animal animal) {
    dirtyAnimals.remove(animal);
    // What was new and is removed before it was written is never written.
    if(newAnimals.remove(animal)) return;
    addOnce(removedAnimals, animal);
  }

  public synchronized void registerNew(Rancher rancher) {
    addOnce(newRanchers, rancher);
  }

  public synchronized void registerDirty(Rancher rancher) {
    if(newRanchers.contains(rancher)) return;
    addOnce(dirtyRanchers, rancher);
  }

  private static <T> void addOnce(List<T> list, T item) {
    if(!list.contains(item)) list.add(item);
  }

  /**
   * A list whose write failed stays pending for the next write.
   */
  private synchronized void commit() {
    if(AnimalDataBase.INSTANCE.insertAnimals(newAnimals)) newAnimals.clear();
    if(AnimalDataBase.INSTANCE.updateAnimals(dirtyAnimals)) dirtyAnimals.clear();
    if(AnimalDataBase.INSTANCE.deleteAnimals(removedAnimals)) removedAnimals.clear();
    if(AnimalDataBase.INSTANCE.insertRanchers(newRanchers)) newRanchers.clear();
    if(AnimalDataBase.INSTANCE.updateRanchers(dirtyRanchers)) dirtyRanchers.clear();
  }
}
