package com.kenumir.materialsettings;

import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the MaterialSettings library's item base: an item builds its own row view.
 */
public abstract class MaterialSettingsItem {

    protected final MaterialSettingsActivity fragment;

    public MaterialSettingsItem(MaterialSettingsActivity fragment) {
        this.fragment = fragment;
    }

    public abstract View getView();

    protected TextView text(CharSequence value, float size) {
        TextView view = new TextView(fragment);
        view.setText(value);
        view.setTextSize(size);
        int pad = dp(16);
        view.setPadding(pad, dp(4), pad, dp(4));
        return view;
    }

    protected int dp(int value) {
        return Math.round(value * fragment.getResources().getDisplayMetrics().density);
    }
}
