package unnamed;

/**
 * Marker type of the unused second parameter of {@link ActivityJsBridge}'s constructor.
 */
public class HuoDongActivityAccess {
}
