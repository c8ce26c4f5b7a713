/*
 * Hosts the app's screens in one placeholder, with the navigation drawer choosing what goes there.
 * onCreate shows MainFragment on a fresh start only. Each drawer item then swaps a new fragment
 * into the placeholder, except search, which opens its own activity. The drawer closes after any
 * selection.
 */
package ir.ac.jz.newsapp.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.content.menu.Setting;
import ir.ac.jz.newsapp.content.menu.about.About;
import ir.ac.jz.newsapp.content.menu.bookmarks.Bookmark;
import ir.ac.jz.newsapp.content.menu.contact.Contact;
import ir.ac.jz.newsapp.content.search.SearchActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher: MainFragment in your_placeholder, and a drawer whose items put the other screens
 * there.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * replace removes whatever fragment is in the placeholder, and without addToBackStack, Back
     * leaves the activity rather than returning to the previous screen.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.your_placeholder, fragment).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the fonts set up in MyApp to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // After recreation the fragment manager restores the placeholder's fragment itself;
        // showing a new one would replace it and lose its state.
        if (savedInstanceState == null) {
            show(new MainFragment());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An id outside these cases changes nothing but still closes the drawer and reports the
        // item as selected.
        switch (item.getItemId()) {
            case R.id.nav_home:
                show(new MainFragment());
                break;
            case R.id.nav_bookmarks:
                show(new Bookmark());
                break;
            case R.id.nav_search:
                // Search starts a separate activity, so the placeholder keeps its current screen
                // under it.
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.nav_settings:
                show(new Setting());
                break;
            case R.id.nav_about:
                show(new About());
                break;
            case R.id.nav_contact:
                show(new Contact());
                break;
        }
        ((DrawerLayout) findViewById(R.id.main_pg)).closeDrawer(GravityCompat.START);
        // true marks the tapped item as the drawer's selected item.
        return true;
    }
}
