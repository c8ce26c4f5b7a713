/*
 * Lets the user type a phrase and shows the matching news in a results fragment placed in the
 * search container. The search button and the keyboard's search action run the same check: an
 * empty field gets a Snackbar instead of a search, and the keyboard is hidden either way. The
 * activity implements SearchView, so the results fragment, and through it the presenter, read the
 * field's live text at query time. The keyboard is forced open in onCreate and hidden again on
 * pause and destroy.
 */
package ir.ac.jz.newsapp.content.search;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ir.ac.jz.newsapp.R;

public class SearchActivity extends AppCompatActivity implements SearchView {

    private EditText searchEditText;
    private ImageView searchButton;

    private SearchContentFragment contentFragment;

    /**
     * The same fragment instance is reused. If it is already in the container, only reload it so
     * the presenter queries again with the current text; after a rotation that is the one the
     * fragment manager put back. Otherwise this is the first search and it gets attached.
     */
    private void showSearchResults(){
        // Before the first commit has run this returns null, so the instanceof test fails and the
        // else branch attaches the fragment.
        Fragment shown = this.getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (shown instanceof SearchContentFragment) {
            ((SearchContentFragment) shown).reloadPage();
        } else {

            this.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.search_container, contentFragment).commit();
        }
    }

    @Override public String getSearchPhrase() {
        // The text is read fresh on every call, so a page request uses whatever the field holds
        // when the presenter asks, not the text at the moment of the tap.
        return searchEditText.getText().toString();
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS, so this also hides a
        // keyboard that showInputMethod opened with SHOW_FORCED.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        searchButton = (ImageView) findViewById(R.id.search_btn);
        searchEditText = (EditText) findViewById(R.id.search_et);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Created once per activity and attached by the first search; later searches reload the
        // results fragment that the container shows.
        contentFragment = SearchContentFragment.newInstance();
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only an exactly empty field is rejected; text made only of spaces is not equal
                // to "" and goes on to a search.
                if (!searchEditText.getText()
                        .toString()
                        .equals(""))
                    showSearchResults();
                else
                    Snackbar.make(findViewById(R.id.main_pg),
                            getString(R.string.error_empty_search_input), Snackbar.LENGTH_LONG)
                            .show();

                hideKeyboard(searchEditText);
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; for any other action false is returned so
                // the editor's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!searchEditText.getText()
                            .toString()
                            .equals(""))
                        showSearchResults();
                    else
                        Snackbar.make(findViewById(R.id.main_pg),
                                getString(R.string.error_empty_search_input), Snackbar.LENGTH_LONG)
                                .show();

                    hideKeyboard(searchEditText);
                    handled = true;
                }
                return handled;
            }
        });

        showInputMethod();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        hideKeyboard(searchEditText);
    }

    @Override public void onPause() {
        super.onPause();
        hideKeyboard(searchEditText);
    }


    public void showInputMethod() {
        //show soft keyboard
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // As a toggle, this closes the keyboard if it is already showing, and HIDE_IMPLICIT_ONLY
        // then lets it close only when it was shown implicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }



}
