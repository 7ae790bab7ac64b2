package unnamed;

/** Told when a list came out empty. */
public interface EmptyHintCallback {
    void updateEmptyHint();
}
