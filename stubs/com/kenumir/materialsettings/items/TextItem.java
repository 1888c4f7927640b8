package com.kenumir.materialsettings.items;

import android.view.View;
import android.widget.LinearLayout;

import com.kenumir.materialsettings.MaterialSettingsActivity;
import com.kenumir.materialsettings.MaterialSettingsItem;

/**
 * Stand-in for the MaterialSettings library's text item: a title and a subtitle; a click on the
 * row (or either text) calls the listener.
 */
public class TextItem extends MaterialSettingsItem {

    public interface OnClickListener {
        void onClick(TextItem item);
    }

    private String title;
    private String subtitle;
    private OnClickListener listener;

    public TextItem(MaterialSettingsActivity fragment, String key) {
        // The key is not stored: the callers keep the values themselves.
        super(fragment);
    }

    public TextItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public TextItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public TextItem setOnclick(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View getView() {
        LinearLayout row = new LinearLayout(fragment);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, dp(8), 0, dp(8));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(TextItem.this);
                }
            }
        };
        row.setOnClickListener(click);
        View titleView = text(title, 16);
        titleView.setOnClickListener(click);
        row.addView(titleView);
        View subtitleView = text(subtitle, 12);
        subtitleView.setOnClickListener(click);
        row.addView(subtitleView);
        return row;
    }
}
