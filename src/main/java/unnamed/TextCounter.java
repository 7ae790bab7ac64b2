package unnamed;

/**
 * Counts text the way names are capped: an ASCII character is half a character, any other one a
 * whole one, rounded up.
 */
public class TextCounter {
    public static int countChars(CharSequence s) {
        int halves = 0;
        for (int i = 0; i < s.length(); i++) {
            halves += s.charAt(i) < 128 ? 1 : 2;
        }
        // Halves are rounded up: "ab" is 1, "abc" is 2, and one non-ASCII char is 1. A surrogate
        // pair counts as two.
        return (halves + 1) / 2;
    }
}
