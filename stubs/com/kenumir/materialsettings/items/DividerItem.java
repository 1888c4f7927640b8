package com.kenumir.materialsettings.items;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.kenumir.materialsettings.MaterialSettingsActivity;
import com.kenumir.materialsettings.MaterialSettingsItem;

/**
 * Stand-in for the MaterialSettings library's divider: a thin grey line.
 */
public class DividerItem extends MaterialSettingsItem {

    public DividerItem(MaterialSettingsActivity fragment) {
        super(fragment);
    }

    @Override
    public View getView() {
        View line = new View(fragment);
        line.setBackgroundColor(Color.LTGRAY);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1)));
        return line;
    }
}
