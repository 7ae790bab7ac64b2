package unnamed;

/** Keys of settings in {@link PreferenceStore}. */
public class PreferenceKey {

    /**
     * Read and written through PreferenceStore; renaming it loses the saved value.
     */
    public static final String CHECK_UPDATE = "check_update";
}
