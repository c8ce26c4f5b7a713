/*
 * Builds the reader settings screen. It saves font size, line spacing and font name in the
 * "NewsShared" preferences and shows each change at once by rendering a sample HTML text in a
 * WebView. It also clears the stored news tables after the user confirms, and switches OneSignal
 * notification display and sound on or off. In onCreateView, each control is first set from the
 * stored value and only then given its listener, so setting up the screen writes nothing. Each
 * later change commits the preference and then calls loadHtml, which reads all three values back
 * from the same preferences file.
 */
package ir.ac.jz.newsapp.content.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.onesignal.OneSignal;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.utility.MyApp;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class Setting extends Fragment {
    /**
     * Default font size in px, also used by About. The default line spacing is derived from it as
     * DEFAULT_SIZE - 5 = 10, which equals the literal 10 that loadHtml falls back to.
     */
    public static final int DEFAULT_SIZE = 15;
    private WebView webView;

    private DiscreteSeekBar sizeSeekBar, spaceSeekBar;
    private SharedPreferences prefs ;
    private TextView sizeLabel, spaceLabel;

    private AppCompatRadioButton sansRadio;
    private AppCompatRadioButton yekanRadio;
    private AppCompatRadioButton tasnimRadio;

    private Button clearCacheButton;

    private Switch notificationSwitch, soundSwitch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Renders the given HTML body in the preview WebView using the stored font settings
    private void loadHtml(String text) {
        // Uses the same "NewsShared" file as the prefs field, so values committed by the listeners
        // are visible here on the next render.
        SharedPreferences preferences = getActivity().getSharedPreferences("NewsShared",
                Context.MODE_APPEND);
        String fontName = preferences.getString("font_name", "sans");
        // Line height is 1 + font_space / 10, fraction kept: 10 gives 2.0, 5 gives 1.5, 20 gives
        // 3.0. font_name picks an asset file such as yekan.ttf.
        String head = "<html dir=\"rtl\" lang=\"\"><head><style type=\"text/css\">" +
                "@font-face {font-family: MyFont;src: " +
                "url(\"file:///android_asset/"+ fontName + ".ttf\")" + "}" +
                "body " +
                "{font-family: " +
                "MyFont;" +
                "line-height: " +
                (1.0f + preferences.getInt("font_space", 10) / 10.0f) +
                ";" +
                "text-align: justify;" +
                "font-size: " +
                preferences.getInt("font_size", DEFAULT_SIZE) +
                "px;" +
                "}" +
                ".img-responsive , .thumbnail a>img, .thumbnail>img {\n" +
                "    display: block;\n" +
                "    max-width: 100%;\n" +
                "    height: auto;\n" +
                "}\n" +
                "video {\n" +
                "    width: 100%;\n" +
                "    height: auto;\n" +
                "}\n" +
                "img {\n" +
                "    width: 100%;\n" +
                "    height: auto;\n" +
                "}\n" +
                "audio {\n" +
                "    width: 100%;\n" +
                "    height: auto;\n" +
                "}" +
                "</style></head><body>";
        String end = "</body></html>";
        text = head + text + end;
        // The asset base URL lets the @font-face url and any relative asset paths in the body
        // resolve inside the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", text, "text/html", "utf-8", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        webView    = (WebView) view.findViewById(R.id.webView);
        // Shared with every listener below, and must be set before any of them runs.
        prefs = getActivity().getSharedPreferences("NewsShared", Context.MODE_APPEND);

        sansRadio  = (AppCompatRadioButton) view.findViewById(R.id.sans);
        yekanRadio  = (AppCompatRadioButton) view.findViewById(R.id.yekan);
        tasnimRadio  = (AppCompatRadioButton) view.findViewById(R.id.tasnim);

        sizeLabel = (TextView) view.findViewById(R.id.textsize_view);
        spaceLabel = (TextView) view.findViewById(R.id.textspace_view);

        sizeLabel.setText("فونت شماره " + prefs.getInt("font_size", DEFAULT_SIZE));
        // Spacing falls back to 10, which is DEFAULT_SIZE - 5, so the label, the seek bar and
        // loadHtml agree when nothing is stored yet.
        spaceLabel.setText("فاصله خطوط " + prefs.getInt("font_space", DEFAULT_SIZE - 5));

        spaceSeekBar = (DiscreteSeekBar) view.findViewById(R.id.space_seek);
        sizeSeekBar = (DiscreteSeekBar) view.findViewById(R.id.size_seek);

        // No listener is attached yet, so setting the stored progress here neither commits a value
        // nor renders a preview.
        spaceSeekBar.setProgress(prefs.getInt("font_space", DEFAULT_SIZE - 5));
        sizeSeekBar.setProgress(prefs.getInt("font_size", DEFAULT_SIZE));

        // Each accepted move commits the new size synchronously, re-renders the sample and updates
        // the label. For example, moving to 20 stores 20, and the preview uses font-size: 20px.
        sizeSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The guard tests the value already stored, not the incoming one. A stored size
                // from 1 to 70 lets the new value be written; otherwise nothing changes.
                if (prefs.getInt("font_size", DEFAULT_SIZE) < 71
                        && prefs.getInt("font_size", DEFAULT_SIZE) > 0) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("font_size", value);
                    edit.commit();
                    loadHtml(getString(R.string.web_sample));
                    sizeLabel.setText("فونت شماره " + value);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        spaceSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Same check for spacing, against a stored value from 1 to 20. Storing 5 gives the
                // preview a line-height of 1.5.
                if (prefs.getInt("font_space", DEFAULT_SIZE - 5) < 21
                        && prefs.getInt("font_space", DEFAULT_SIZE - 5) > 0 ) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("font_space", value);
                    edit.commit();
                    loadHtml(getString(R.string.web_sample));
                    spaceLabel.setText("فاصله خطوط " + value);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // Checks the radio that matches the stored font before any radio listener exists, so
        // nothing is written. An unrecognised stored name leaves all three unchecked.
        switch (prefs.getString("font_name", "sans")){
            case "sans":
                sansRadio.setChecked(true);
                break;
            case "yekan":
                yekanRadio.setChecked(true);
                break;
            case "tasnim":
                tasnimRadio.setChecked(true);
                break;
        }

        // Only the transition to checked writes "sans" and re-renders. The unchecked callback,
        // with isChecked false, is ignored, so each selection commits once.
        sansRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sansRadio.setChecked(true);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("font_name", "sans");
                    edit.commit();
                    loadHtml(getString(R.string.web_sample));
                }
            }
        });

        // Same pattern as the sans radio, storing "yekan", which loadHtml turns into the asset
        // yekan.ttf.
        yekanRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yekanRadio.setChecked(true);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("font_name", "yekan");
                    edit.commit();
                    loadHtml(getString(R.string.web_sample));
                }
            }
        });

        // Same pattern, storing "tasnim".
        tasnimRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tasnimRadio.setChecked(true);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("font_name", "tasnim");
                    edit.commit();
                    loadHtml(getString(R.string.web_sample));
                }
            }
        });

            // Renders the first preview only after all stored values are applied, because the
            // earlier setProgress and setChecked calls could not trigger one.
            loadHtml(getString(R.string.web_sample));

        clearCacheButton = (Button) view.findViewById(R.id.clear_cache);

        // Asks for confirmation before deleting anything. setCancelable(false) means only the two
        // buttons can close the dialog.
        clearCacheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("اخطار!");
                alert.setMessage("از حذف کلیه اخبار ذخیره شده مطمئنید؟");
                alert.setCancelable(false);
                alert.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing null as the where clause deletes every row in each table. The
                        // tables themselves remain, so later loads can refill them.
                        SQLiteDatabase db = MyApp.databaseHelper.getWritableDatabase();
                        db.delete("News",null,null);
                        db.delete("NewsGroup",null,null);
                        db.delete("Slider",null,null);

                        // The confirmation is anchored to the activity's content_main view, not to
                        // this fragment's view.
                        Snackbar.make(getActivity().findViewById(R.id.content_main),
                                "حافظه برنامه پاک شد.",
                                Snackbar.LENGTH_LONG).show();
                    }
                });
                // Does nothing beyond the dialog's own dismissal.
                alert.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alert.create().show();
            }
        });

        notificationSwitch = (Switch) view.findViewById(R.id.get_notification);
        soundSwitch = (Switch) view.findViewById(R.id.sound_notification);

        // Both switches start from OneSignal's current state, again before any listener is
        // attached, so this does not call back into OneSignal.
        notificationSwitch.setChecked(OneSignal.getDisplayNotificationEnabled());
        soundSwitch.setChecked(OneSignal.getSoundEnabled(getContext()));

        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OneSignal.enableDisplayNotification(isChecked);
                // Turning display off also greys out the sound switch, and turning it back on
                // re-enables it.
                soundSwitch.setEnabled(isChecked);
            }
        });

        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OneSignal.enableSound(isChecked);
            }
        });


        return view;
    }
}
