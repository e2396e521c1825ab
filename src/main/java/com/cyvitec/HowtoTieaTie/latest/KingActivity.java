/*
 * Runs the start screen, which leads to the main screen, the about screen or the privacy policy,
 * usually through an interstitial ad. onCreate loads a banner and a new interstitial. Each of the
 * three click handlers then stores a target code in adchooser and either shows the ad, if it has
 * finished loading, or starts the target at once. When a shown ad is closed, the shared listener
 * reads adchooser to start the screen the user picked, so the code must be set before show is
 * called. The options menu opens the about and privacy screens directly, with no ad.
 */
package com.cyvitec.HowtoTieaTie.latest;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class KingActivity extends AppCompatActivity {

	/**
	 * Static, so each onCreate replaces the shared instance and attaches a new listener to it.
	 */
	public static InterstitialAd interstitialAd; // Google AdMob
	Button start;
	RelativeLayout privacyLayout;
	RelativeLayout aboutLayout;
	/**
	 * Target to open after the ad closes: 1 main, 2 about, 3 privacy. Its default of 0 matches no
	 * case in onAdClosed, so that switch starts nothing.
	 */
	int adchooser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_king);

		// Must run before setAdListener below, since interstitialAd is only assigned in this call.
		InterstitialAdmob_Load();// Interstitial AdMob Load
		AdView mAdView = findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder()
				.build();
		mAdView.loadAd(request);

		start = findViewById(R.id.button_start);
		privacyLayout = findViewById(R.id.second1);
		aboutLayout = findViewById(R.id.second2);
		// Set start button onClickListener
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adchooser = 1;
				// Show AdMob ads
				if(interstitialAd.isLoaded()){
					interstitialAd.show();
				}else{
					Intent intent = new Intent(getApplicationContext(), Main.class);
					startActivity(intent);
				}
			}
		});

		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed(){
				switch(adchooser){
					case 1:
						Intent main_intent = new Intent(getApplicationContext(), Main.class);
						startActivity(main_intent);
						break;
					case 2:
						Intent about_intent = new Intent(getApplicationContext(),AboutIntro.class);
						startActivity(about_intent);
						break;
					case 3:
						Intent privacy_intent = new Intent(getApplicationContext(), PrivacyPolicy.class);
						startActivity(privacy_intent);
						break;
				}
				super.onAdClosed();
			}
		});

		// Set privacy layout onClickListener
		privacyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adchooser = 3;
				// Show AdMob ads
				if(interstitialAd.isLoaded()){
					interstitialAd.show();
				}else{
					Intent intent = new Intent(getApplicationContext(), PrivacyPolicy.class);
					startActivity(intent);
				}
			}
		});

		// Set about layout onClickListener
		aboutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adchooser = 2;
				// Show AdMob ads
				if(interstitialAd.isLoaded()){
					interstitialAd.show();
				}else{
					Intent intent = new Intent(getApplicationContext(), AboutIntro.class);
					startActivity(intent);
				}
			}
		});

	}

	public void InterstitialAdmob_Load(){
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// Menu choices set adchooser but start the screen directly, so no ad is shown on this
			// path.
			case R.id.action_about:
				adchooser = 2;
				startActivity(new Intent(getApplicationContext(), AboutIntro.class));
				return true;

			case R.id.action_privacy:
				adchooser = 3;
				startActivity(new Intent(getApplicationContext(), PrivacyPolicy.class));
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
