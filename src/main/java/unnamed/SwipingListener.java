package unnamed;

/** Hears a sideways swipe over a view: its start, its end, and the swipe that closes the screen. */
public interface SwipingListener {

    void onSwipeStart();

    void onSwipeEnd();

    /**
     * This comes right after onSwipeEnd, and only for a release that went past the full distance.
     */
    void closeWithTransition();
}
