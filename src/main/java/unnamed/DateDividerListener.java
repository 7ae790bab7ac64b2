package unnamed;

/** Told when the date of the rows at the top of a news list changes. */
public interface DateDividerListener {
    /**
     * Called with the new top date.
     */
    void onDateChanged(String date);
}
