package com.kenumir.materialsettings.items;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.kenumir.materialsettings.MaterialSettingsActivity;
import com.kenumir.materialsettings.MaterialSettingsItem;

/**
 * Stand-in for the MaterialSettings library's section header: a bold title.
 */
public class HeaderItem extends MaterialSettingsItem {

    private String title;

    public HeaderItem(MaterialSettingsActivity fragment) {
        super(fragment);
    }

    public HeaderItem setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public View getView() {
        TextView view = text(title, 14);
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        view.setPadding(dp(16), dp(16), dp(16), dp(4));
        return view;
    }
}
