package unnamed;

/** Knows whether the feedback chat has a reply not read yet. */
public class FeedbackNotifier {

  private static final FeedbackNotifier instance = new FeedbackNotifier();

  private boolean unread;

  public static FeedbackNotifier getInstance() {
    return instance;
  }

  public boolean hasUnread() {
    return unread;
  }

  public void markRead() {
    unread = false;
  }
}
