package unnamed;

import android.os.Bundle;

/** Makes the data source of a news list from its source type and its parameters. */
public class DataSourceFactory {

    public static NewsDataSource create(int sourceType, Bundle params) {
        // Without parameters no source is made, and callers get null.
        if (params == null) {
            return null;
        }
        return new NewsDataSource(sourceType, params);
    }
}
