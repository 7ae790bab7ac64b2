/*
 * Recolours the edit screen's confirm button as the group name changes: an empty name gives colour
 * c14 and any other text gives c1. Only afterTextChanged acts; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.navibar.ChannelGroupEditActivity;

public class ChannelGroupEditNameWatcher implements TextWatcher {

    final ChannelGroupEditActivity activity;

    public ChannelGroupEditNameWatcher(ChannelGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and zero length alike, so clearing the field gives the c14
        // colour.
        if (TextUtils.isEmpty(s)) {
            ChannelGroupEditActivity.getConfirmButton(activity).
                setTextColor(activity.getResources().getColor(R.color.c14));
        } else {
            ChannelGroupEditActivity.getConfirmButton(activity).
                setTextColor(activity.getResources().getColor(R.color.c1));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }
}
