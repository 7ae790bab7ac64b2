package unnamed;

/** A name stored under the hash code of a string. */
public class StringHashEntry {
    /**
     * This is boxed, so null means no hash was set.
     */
    public Integer hash;
    public String value;
}
