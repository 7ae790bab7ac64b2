package unnamed;

/**
 * The title bar's (or a swipe's) three actions: back, the middle and the right action.
 */
public interface BackActionListener {
    /**
     * Serves a swipe as well as the title bar's back button.
     */
    void onBack();

    void onTitleMiddleClick();

    void onTitleRightClick();
}
