package unnamed;

/** Names of the source types of news lists, as the analytics logs name them. */
public class ChannelHelper {

    public static String getSourceTypeName(int sourceType) {
        switch (sourceType) {
            case 0:
                return "channel";
            case 1:
                return "keyword";
            case 4:
                return "hot";
            case 6:
                return "web";
            case 9:
                return "favorite";
            case 10:
                return "push";
            case 14:
                return "history";
            case 18:
                return "explore";
            default:
                // Unlisted types are logged by their number, so 3 gives "3".
                return String.valueOf(sourceType);
        }
    }
}
