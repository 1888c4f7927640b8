/*
 * Hosts the main screen: a toolbar with a custom title view, a drawer holding nav_view and
 * nav_view_right, a frame for fragments, and a button that opens favourites. Clicks from either
 * navigation view go through onNavigationItemSelected to addFrag. addFrag creates each fragment on
 * first use, keeps it in a field and swaps it into the frame through loadFragment; some entries
 * instead start another activity or log out. Login state from PrefManager hides the button and
 * strips account entries from both menus. The stored language chooses between the English drawer
 * toggle and the Arabic options menu and font.
 */
package news.buc.com.bucandroid.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import es.dmoral.toasty.Toasty;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.MyContextWrapper;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.ui.acc_setting.AccountSettingFragment;
import news.buc.com.bucandroid.ui.app_setting.AppSettingActivity;
import news.buc.com.bucandroid.ui.auth.LoginActivity;
import news.buc.com.bucandroid.ui.categories.CategoryFragment;
import news.buc.com.bucandroid.ui.favorite.FavoriteActivity;
import news.buc.com.bucandroid.ui.home.HomeFragment;
import news.buc.com.bucandroid.ui.more.ContactUsFragment;
import news.buc.com.bucandroid.ui.more.InfosFragment;
import news.buc.com.bucandroid.ui.std_portal.PortalFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /* objects */
    HomeFragment homeFragment;
    /**
     * These fragment fields start null and are set on first selection, so later selections reuse
     * the same instance.
     */
    CategoryFragment categoryFragment;
     PortalFragment portalFragment;
    ContactUsFragment contactUsFragment;

    AccountSettingFragment accountSettingFragment;
    InfosFragment infosFragment;
    DrawerLayout drawer;

    /* uis */
    Toolbar toolbar;
    FloatingActionButton fab;
    TextView customTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be enabled before setContentView so that vector drawables referenced from
        // layout resources can be inflated on older APIs.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);


        // setLayoutDirection exists only from API 17, hence the check. Forcing left-to-right keeps
        // START on the left and END on the right in an Arabic locale too, which the drawer
        // handling below relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        fab = findViewById(R.id.fab);

        // The button is shown only to logged-in users; its click handler still checks login again.
        if (!new PrefManager(this).isLogin()) fab.setVisibility(View.GONE);
        customTitle = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // A blank action bar title leaves the screen name to the custom title view.
        getSupportActionBar().setTitle(" ");

        drawer = findViewById(R.id.drawer_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            drawer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }





        NavigationView navigationView = findViewById(R.id.nav_view);
        NavigationView navigationViewRtl = findViewById(R.id.nav_view_right);
        navigationView.setNavigationItemSelectedListener(this);
        // Both views share this activity as listener, so a click in either menu takes the same
        // path.
        navigationViewRtl.setNavigationItemSelectedListener(this);



        // setHome writes to customTitle and the frame, so it runs after those views are looked up.
        setHome();
        initListener();
        checkUser(navigationView);
        checkUser(navigationViewRtl);


        // English gets the hamburger toggle for the START drawer. The Arabic path adds no toggle
        // and relies on the options menu item to open the END drawer.
        if (new PrefManager(this).getLang().equals("en")) {

            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

        }
        else {
            // Makes the Arabic font Calligraphy's default for views inflated through a
            // Calligraphy-wrapped context.
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("arabic.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());


        }
    }

    /**
     * Removes the account-setting and logout entries when no user is logged in; it is called once
     * per navigation view because each has its own menu.
     */
    public  void checkUser(NavigationView navigationView) {
        if (!new PrefManager(this).isLogin()) {

            navigationView.getMenu().removeItem(R.id.acc_setting);

            navigationView.getMenu().removeItem(R.id.logout);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the END drawer is checked here; in every other case the default back behaviour
        // runs, which can finish the activity.
        drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        addFrag(id);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // If END is open it is closed; otherwise START is closed, which has no effect when START
        // is already shut.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    /**
     * Maps a menu id to a screen, and ids not listed are ignored. For example, the first
     * R.id.contact click creates ContactUsFragment, and later clicks reload that same instance
     * with the contact_us title.
     */
    public void addFrag(int id) {
        if (id == R.id.latest) {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                loadFragment(homeFragment, getString(R.string.latest));
            } else {
                loadFragment(homeFragment, getString(R.string.latest));
            }
        }

        else if (id == R.id.categories) {
            if (categoryFragment == null) {
                categoryFragment = new CategoryFragment();
                loadFragment(categoryFragment, getString(R.string.categories));
            } else {
                loadFragment(categoryFragment, getString(R.string.categories));
            }
        }


        else if (id == R.id.acc_setting) {
            if (accountSettingFragment == null) {
                accountSettingFragment = new AccountSettingFragment();
                loadFragment(accountSettingFragment, getString(R.string.account_setting));
            } else {
                loadFragment(accountSettingFragment, getString(R.string.account_setting));
            }
        }
        else if (id == R.id.app_setting) {
            // Settings open as a separate activity, so the frame and the title keep their current
            // content.
            startActivity(new Intent(this, AppSettingActivity.class));
        }

        else if (id == R.id.portal) {
            if (portalFragment == null) {
                portalFragment = new PortalFragment();
                loadFragment(portalFragment, getString(R.string.student_portal));
            } else {
                loadFragment(portalFragment, getString(R.string.student_portal));
            }
        }
        else if (id == R.id.contact) {
            if (contactUsFragment == null) {
                contactUsFragment = new ContactUsFragment();
                loadFragment(contactUsFragment, getString(R.string.contact_us));
            } else {
                loadFragment(contactUsFragment, getString(R.string.contact_us));
            }
        }


        else if (id == R.id.info) {
            if (infosFragment == null) {
                infosFragment = new InfosFragment();
                loadFragment(infosFragment, getString(R.string.information));
            } else {
                loadFragment(infosFragment, getString(R.string.information));
            }
        }
        else if (id == R.id.logout) {
            logout();
        }

    }


    public void loadFragment(Fragment fragment, String title) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes the fragment currently in the frame before adding this one. commit is
        // asynchronous, so the title below can change before the new fragment is shown.
        transaction.replace(R.id.framelayout, fragment);

        transaction.commit();
        customTitle.setText(title);
    }

    public void setHome() {
        addFrag(R.id.latest);
    }

    public void initListener() {
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!new PrefManager(MainActivity.this).isLogin()) {
                    Toasty.error(MainActivity.this,getString(R.string.must_login)).show();
                }else {
                    Intent ii = new Intent(MainActivity.this, FavoriteActivity.class);
                    startActivity(ii);
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        if (new PrefManager(this).getLang().equals("ar")) {
            // This menu is inflated only for Arabic; in English the menu stays empty, so
            // action_right_menu can be chosen only in Arabic.
            getMenuInflater().inflate(R.menu.main, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Toggles the END drawer: it closes it if open and opens it otherwise.
        if (id == R.id.action_right_menu) {
            if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END);
            } else {
                drawer.openDrawer(GravityCompat.END);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void logout(){
        // Clears the login flag and the stored user data first, so the next time this screen is
        // built checkUser hides the account entries.
        new PrefManager(this).setLogin(false);
        new PrefManager(this).deleteUserPrefs();
        Intent ii = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK starts LoginActivity in a fresh task, so back cannot
        // return to this screen.
        ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(ii);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Above API 25 the base context is wrapped with the stored language, and any value other
        // than "ar" gives English. On older versions only the Calligraphy wrapper is applied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (new PrefManager(newBase).getLang().equals("ar")) {
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "ar"));
            } else {
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "en"));
            }
        } else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }

    }
}
