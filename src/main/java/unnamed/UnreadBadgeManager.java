package unnamed;

/** Counts what the profile tab marks as new: events (with the latest one's name) and messages. */
public class UnreadBadgeManager {

  /**
   * One instance per process. The counts live only in memory and start again at zero.
   */
  private static final UnreadBadgeManager instance = new UnreadBadgeManager();

  /**
   * These are plain fields without locking; read and write them from one thread.
   */
  private int newActivityCount;
  private int newMessageCount;
  private String newActivityName;

  public static UnreadBadgeManager getInstance() {
    return instance;
  }

  public int getNewActivityCount() {
    return newActivityCount;
  }

  public void setNewActivityCount(int count) {
    newActivityCount = count;
  }

  public String getNewActivityName() {
    return newActivityName;
  }

  public void setNewActivityName(String name) {
    newActivityName = name;
  }

  public int getNewMessageCount() {
    return newMessageCount;
  }

  public void setNewMessageCount(int count) {
    newMessageCount = count;
  }
}
