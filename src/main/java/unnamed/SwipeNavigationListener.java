package unnamed;

/** Told by SwipableViewSwitcher when the reader is swiped: left for the next article, right for back. */
public interface SwipeNavigationListener {

    void goBackOnSwipe();

    void showNextNews();
}
