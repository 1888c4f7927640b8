package news.buc.com.bucandroid.ui.more;

import news.buc.com.bucandroid.R;

/**
 * Shows the information about the app.
 */
public class InfosFragment extends ContactUsFragment {

    public InfosFragment() {
        text = R.string.info_text;
    }
}
