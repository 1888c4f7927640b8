package com.kenumir.materialsettings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the MaterialSettings library, which no registry serves: a settings screen that is a
 * scrolling vertical list of the items added to it, built in code.
 */
public class MaterialSettingsActivity extends AppCompatActivity {

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        setContentView(scroll);
    }

    /**
     * The holder the items are built against; here the activity itself.
     */
    public MaterialSettingsActivity getFragment() {
        return this;
    }

    public void addItem(MaterialSettingsItem item) {
        list.addView(item.getView());
    }
}
