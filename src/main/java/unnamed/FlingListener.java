package unnamed;

/** Told of each step of a fling and of its end. */
public interface FlingListener {
	void onMove(float dx, float dy);

	/**
	 * Called once when the fling ends, after its last onMove.
	 */
	void onComplete();
}
