/*
 * Inflates the shared text layout and puts the string resource held in the text field into it.
 * Subclasses set a different resource id in their constructor.
 */
package news.buc.com.bucandroid.ui.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import news.buc.com.bucandroid.R;

/**
 * Shows the contact details; InfosFragment shows its own text the same way.
 */
public class ContactUsFragment extends Fragment {

    /**
     * A string resource id, read in onCreateView; a subclass must change it before the view is
     * created.
     */
    int text = R.string.contact_text;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_text, container, false);
        ((TextView) rootView.findViewById(R.id.text)).setText(text);
        return rootView;
    }
}
