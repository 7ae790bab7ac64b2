package unnamed;

/** A city of the city picker, or its province's header row. */
public class City {
    public String name;
    public String province;

    public boolean isHeader() {
        // A header row is one whose name equals its province; a null name never is.
        return name != null && name.equals(province);
    }
}
