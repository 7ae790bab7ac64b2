/*
 * Gives a list one CheckedTextView per name in font_size_names. The row whose position equals the
 * application's fontSize is checked, and the text colour follows night mode.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.widgets.FontSizeSelectListView;

/** The rows of the font-size list: one per size step, the chosen one checked. */
public class FontSizeAdapter extends BaseAdapter {

    private final FontSizeSelectListView listView;
    private final String[] names;

    public FontSizeAdapter(FontSizeSelectListView listView) {
        this.listView = listView;
        this.names = listView.getResources().getStringArray(R.array.font_size_names);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is: the check mark and padding are set only when a row is
        // made. Text, colour and check state are set again on every call, because the row may have
        // shown another position.
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = new CheckedTextView(listView.getContext());
            row.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
            row.setPadding(24, 24, 24, 24);
        }
        HipuApplication app = HipuApplication.getInstance();
        row.setText(names[position]);
        row.setTextColor(app.nightMode ? Color.LTGRAY : Color.DKGRAY);
        // fontSize works as an index into the names. With three names and fontSize 1, only the
        // second row is checked; a value outside 0..2 checks none.
        row.setChecked(position == app.fontSize);
        return row;
    }
}
