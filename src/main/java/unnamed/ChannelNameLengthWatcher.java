/*
 * Limits the group name typed on the create screen to 12 counted characters and recolours the
 * confirm button: c14 when empty, c1 otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.navibar.ChannelGroupCreateActivity;

public class ChannelNameLengthWatcher implements TextWatcher {
    private final int maxLength;
    final ChannelGroupCreateActivity activity;

    public ChannelNameLengthWatcher(ChannelGroupCreateActivity activity) {
        this.activity = activity;
        maxLength = 12;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Characters are deleted from the end one at a time until TextCounter.countChars reports
        // at most 12; that counter decides how each character is weighed. Editing s here calls
        // this watcher again, and that call finds the text already within the limit.
        while (TextCounter.countChars(s) > maxLength) {
            s.delete(s.length() - 1, s.length());
        }

        if (TextUtils.isEmpty(s)) {
            ChannelGroupCreateActivity.getConfirmButton(activity).
                setTextColor(activity.getResources().getColor(R.color.c14));
        } else {
            ChannelGroupCreateActivity.getConfirmButton(activity).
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
