package unnamed;

/** Holds the address of the current event page. */
public class ActivityUrlManager {

  private static final ActivityUrlManager instance = new ActivityUrlManager();

  private String url;

  public static ActivityUrlManager getInstance() {
    return instance;
  }

  public String getUrl() {
    return url;
  }

  public void clear() {
    url = null;
  }

  public void refresh() {
  }
}
