/*
 * Parcelable creator that rebuilds PagerSlidingTabStrip.SavedState from a parcel, with a null
 * second constructor argument. The raw Object methods delegate to typed versions, so an array of
 * the right element type is returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellatro.beauty.ui.navibar.PagerSlidingTabStrip;

public final class SavedStateCreator implements Parcelable.Creator
{
    public PagerSlidingTabStrip.SavedState createSavedState(Parcel in)
    {
        return new PagerSlidingTabStrip.SavedState(in, null);
    }

    public PagerSlidingTabStrip.SavedState[] createArray(int size)
    {
        return new PagerSlidingTabStrip.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel in)
    {
        return createSavedState(in);
    }

    @Override
    public Object[] newArray(int size)
    {
        return createArray(size);
    }
}
