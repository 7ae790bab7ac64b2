package unnamed;

/** Monitor that guards the lazy creation of shared date formats. */
public final class DateFormatLock {
	/**
	 * The class is never instantiated; only the class itself can serve as the monitor.
	 */
	private DateFormatLock() {
	}
}
