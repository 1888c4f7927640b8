package com.kenumir.materialsettings.items;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.kenumir.materialsettings.MaterialSettingsActivity;
import com.kenumir.materialsettings.MaterialSettingsItem;

/**
 * Stand-in for the MaterialSettings library's checkbox item: a CheckBox labelled with the title,
 * checked as the default value, with the subtitle below; a change calls the listener.
 */
public class CheckboxItem extends MaterialSettingsItem {

    public interface OnCheckedChangeListener {
        void onCheckedChange(CheckboxItem cbi, boolean isChecked);
    }

    private String title;
    private String subtitle;
    private boolean defaultValue;
    private OnCheckedChangeListener listener;

    public CheckboxItem(MaterialSettingsActivity fragment, String key) {
        // The key is not stored: the callers keep the values themselves.
        super(fragment);
    }

    public CheckboxItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public CheckboxItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public CheckboxItem setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public CheckboxItem setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View getView() {
        LinearLayout row = new LinearLayout(fragment);
        row.setOrientation(LinearLayout.VERTICAL);
        final CheckBox checkBox = new CheckBox(fragment);
        checkBox.setText(title);
        checkBox.setChecked(defaultValue);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onCheckedChange(CheckboxItem.this, isChecked);
                }
            }
        });
        checkBox.setPadding(dp(8), 0, dp(16), 0);
        row.addView(checkBox);
        View sub = text(subtitle, 12);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.toggle();
            }
        });
        row.addView(sub);
        row.setPadding(dp(8), dp(8), 0, dp(8));
        return row;
    }
}
