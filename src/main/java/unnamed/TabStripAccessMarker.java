package unnamed;

/** Lets PagerSlidingTabStrip reach the private constructors of its helpers. */
public class TabStripAccessMarker {
}
