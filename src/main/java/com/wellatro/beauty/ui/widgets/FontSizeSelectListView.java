/*
 * A ListView that fills itself from a font-size adapter and, at construction, draws 1 px dividers
 * in the night or day color.
 */
package com.wellatro.beauty.ui.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

import unnamed.FontSizeAdapter;

public class FontSizeSelectListView extends ListView {

	public FontSizeSelectListView(Context context) {
		super(context);
		if (HipuApplication.getInstance().nightMode) {
			setDividerColor(getResources().getColor(R.color.divider_light_night));
		} else {
			setDividerColor(getResources().getColor(R.color.divider_light));
		}
		this.setAdapter(listAdapter);
	}

	/**
	 * Field initializers run before the constructor body, so the adapter already exists when
	 * setAdapter is called.
	 */
	BaseAdapter listAdapter = new FontSizeAdapter(this);

	/**
	 * Each call installs a new ColorDrawable and then resets the divider height to 1 px.
	 */
	public void setDividerColor(int color) {
		setDivider(new ColorDrawable(color));
		setDividerHeight(1);
	}
}
