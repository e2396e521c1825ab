/*
 * Hosts the app's main screen. On creation it records first launch in activity-private
 * preferences, starts loading an interstitial ad and wires the add-more button. It also starts a
 * background task that downloads an XML ads configuration and writes the values it finds into
 * static fields on Settings. A List fragment reports instruction picks through the EventListener
 * callbacks, which raise the counters and flags that showInterstitial reads to set its once-only
 * markers. Key presses go to that fragment first. The static interstitialAd is replaced on every
 * onCreate, so the settings menu item relies on onCreate having run first.
 */
package com.cyvitec.HowtoTieaTie.latest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class Main extends AppCompatActivity implements List.EventListener {

    /**
     * Static so isFirstLaunch() can be read without an instance. It holds the value read before
     * the stored flag is cleared, so it stays true until onCreate runs again.
     */
    private static boolean isFirstLaunch;
    /**
     * Counts onInstructionSelected calls; showInterstitial compares it against the thresholds 1, 2
     * and 5.
     */
    private int instructionsUsed;
    private boolean isSquaresUsed;
    /**
     * Once-only markers: each is set the first time its branch in showInterstitial is taken, and
     * from then on it blocks that branch.
     */
    private boolean v2Showed,v3Showed,v4Showed;
    private boolean settingsUsed;
    private boolean v1Showed, v5Showed;
    /**
     * Public and static so every screen reaches the same instance; InterstitialAdmob_Load
     * reassigns it on each onCreate.
     */
    public static InterstitialAd interstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With false, defaults from the preferences XML are written only if they were never
        // applied, so the user's changes are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        // Load preferences
        SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
        // A missing key yields true, so only the very first run reads true; the write below makes
        // every later onCreate read false.
        isFirstLaunch = sharedPref.getBoolean(Settings.FIRST_LAUNCH, true);
        if (isFirstLaunch) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(Settings.FIRST_LAUNCH, false).apply();
        }
        setContentView(R.layout.main);
        // Loading starts here, before any menu item can reach interstitialAd.
        InterstitialAdmob_Load();
        ImageButton addMoreButton = findViewById(R.id.add_more);
        addMoreButton.setOnClickListener(new AddMoreClickListener());
        // Start config processing thread
        try {
            // Any failure to start the task is swallowed; the app then runs on the defaults held
            // in Settings.
            ProcessAdsConfigTask task = new ProcessAdsConfigTask();
            task.execute();
        } catch (Throwable ignored) {
        }
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        if (type != null){

            if (type.equals("news")){
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // List has no key callback of its own, so its host hands the keys on.
        List list = (List) getSupportFragmentManager().findFragmentById(R.id.list_fragment);
        // The fragment gets the key first; the activity's default handling runs only when the
        // fragment returns false, because || short-circuits.
        return list.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case R.id.more_our_app: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                startActivity(intent);

                return true;
            }
            case R.id.rate_this: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
                startActivity(intent);

                return true;
            }
            case R.id.settings: {
                // Shows the ad only once loading has completed. Either way Settings is started and
                // settingsUsed is recorded for showInterstitial.
                if (interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }
                Intent intent = new Intent(this, Settings.class);
                startActivity(intent);
                settingsUsed =true;

                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Trace on a first launch: with instructionsUsed at 3, a call sets v1Showed; at 6 the first
     * test fails because v1Showed is set, so v2Showed is set. On later launches, once
     * instructionsUsed exceeds 1, successive calls set v5Showed if settings were opened, then
     * v3Showed if squares were used, then v4Showed, each only once.
     */
    public void showInterstitial()
    {
        if (isFirstLaunch())
        {
            if (instructionsUsed > 2 && !v1Showed)
            {
                v1Showed = true;
            }
            else if (instructionsUsed > 5 && !v2Showed)
            {
                v2Showed = true;
            }
        }
        else
        {
            if (instructionsUsed > 1) {
                if (settingsUsed && !v5Showed) {
                    v5Showed = true;
                }
                else if (isSquaresUsed && !v3Showed)
                {
                    v3Showed = true;
                }
                else if (!v4Showed)
                {
                    v4Showed = true;
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void InterstitialAdmob_Load() {
        // Each call builds a new instance and replaces the static one. The load is asynchronous,
        // so isLoaded() stays false until the request completes.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onInstructionSelected() {
        // Called by the List fragment through List.EventListener.
        instructionsUsed++;
    }

    @Override
    public void onInstructionForSquareSelected() {
        isSquaresUsed = true;
    }

    // Background task that loads the ads configuration
    private class ProcessAdsConfigTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Invoke processing function and ignore result
           processAdsConfig();

            return null;
        }
    }

    /**
     * Processes ads configuration job
     */
    private void processAdsConfig() {
        try {
            // The address is the configured base string with the installed versionCode appended as
            // text; for example, versionCode 12 gives base + "12".
            URL url = new URL(getString(R.string.ads_url) + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // try-with-resources closes the stream, and finally disconnects even when parsing
            // throws.
            try (BufferedInputStream in = new BufferedInputStream(connection.getInputStream())) {
                Xml.parse(in, Xml.Encoding.UTF_8, new AdsConfigHandler());
            } finally {
                connection.disconnect();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Encapsulates SAX handler for XML flow
     */
    class AdsConfigHandler implements ContentHandler {
        @Override
        public void setDocumentLocator(Locator locator) {
        }

        @Override
        public void startDocument() throws SAXException {
        }

        @Override
        public void endDocument() throws SAXException {
        }

        @Override
        public void startPrefixMapping(String s, String s1) throws SAXException {
        }

        @Override
        public void endPrefixMapping(String s) throws SAXException {
        }

        @Override
        public void startElement(String s, String localName, String s2, Attributes attributes) throws SAXException {
            // Only ad elements are acted on; every other callback in this handler is empty.
            if (localName.equals("ad")) {
                int priority, fillrate;

                String net = attributes.getValue("net");

                // A missing or non-numeric attribute throws and ends the whole parse;
                // processAdsConfig swallows the exception.
                priority = Integer.parseInt(attributes.getValue("priority"));

                fillrate = Integer.parseInt(attributes.getValue("fillrate"));
                // admob sets only the priority. admob-interstitial sets both the priority and the
                // fill rate. Other net values are ignored, and a repeated net overwrites the
                // earlier value.
                if (net.compareTo("admob") == 0) {
                    Settings.adMobPriority = priority;
                } else if (net.compareTo("admob-interstitial") == 0) {
                    // Written from the background task's thread into plain static fields read
                    // elsewhere.
                    Settings.adMobInterstitialPriority = priority;
                    Settings.adMobInterstitialFillrate = fillrate;
                }
            }
        }

        @Override
        public void endElement(String s, String localName, String s2) throws SAXException {
        }

        @Override
        public void characters(char[] chars, int i, int i2) throws SAXException {
        }

        @Override
        public void ignorableWhitespace(char[] chars, int i, int i2) throws SAXException {
        }

        @Override
        public void processingInstruction(String s, String s2) throws SAXException {
        }

        @Override
        public void skippedEntity(String s) throws SAXException {
        }
    }

    class AddMoreClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A new dialog view is inflated on every click.
            View view = getLayoutInflater().inflate(R.layout.add_more, null);
            AlertDialog alert = new AlertDialog.Builder(Main.this).setView(view).create();
            alert.setOnCancelListener(new ThankYouOnCancelListener(Main.this));
            // The OK button cancels rather than dismisses, so the thank-you toast appears both for
            // OK and for back or an outside touch.
            view.findViewById(R.id.add_more_ok).setOnClickListener(new DismissOnClickListener(alert));
            alert.show();
        }
    }

    static class ThankYouOnCancelListener implements DialogInterface.OnCancelListener {
        /**
         * Kept only to reach the application context for the toast.
         */
        private final Activity parent;

        ThankYouOnCancelListener(Activity parent) {
            this.parent = parent;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            Toast.makeText(parent.getApplicationContext(), R.string.thank_you, Toast.LENGTH_SHORT).show();
        }
    }

    class DismissOnClickListener implements View.OnClickListener {
        private final AlertDialog alert;

        DismissOnClickListener(AlertDialog alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(View view) {
            alert.cancel();
        }
    }

    private boolean isDisplayAds(int fillrate) {
        // Math.random() is in [0, 1), so the truncated value is 0 to 99. For example, fillrate 50
        // returns true for 0 to 49, half the values; 0 never returns true, and 100 or more always
        // does.
        if (((int) (Math.random() * 100.0)) < fillrate) {
            return true;
        }

        return false;
    }

    /**
     * Reports the value read at the last onCreate, not the stored preference.
     */
    public static boolean isFirstLaunch() {
        return isFirstLaunch;
    }

}
