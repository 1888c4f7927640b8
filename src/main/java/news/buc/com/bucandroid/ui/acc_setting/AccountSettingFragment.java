/*
 * Builds the account screen from the user that PrefManager has stored. It fills the name and email
 * views once, when the view is created, and wires the change-password control to open the
 * ChangePassword screen.
 */
package news.buc.com.bucandroid.ui.acc_setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.ui.dialogs.ChangePassword;
import news.buc.com.bucandroid.ui.modals.User;

/**
 * The saved user's name and email, and the way to ChangePassword.
 */
public class AccountSettingFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_setting, container, false);
        // The user is read once per view creation, so a change to the stored user shows only when
        // the view is rebuilt.
        User me = new PrefManager(getContext()).getUserData();
        ((TextView) rootView.findViewById(R.id.name)).setText(me.getUsername());
        ((TextView) rootView.findViewById(R.id.email)).setText(me.getEmail());
        // The click starts ChangePassword as a separate activity, with no extras and no result
        // expected back.
        rootView.findViewById(R.id.change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ChangePassword.class));
            }
        });
        return rootView;
    }
}
