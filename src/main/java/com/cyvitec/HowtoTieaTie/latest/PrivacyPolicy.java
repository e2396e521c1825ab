package com.cyvitec.HowtoTieaTie.latest;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Privacy policy screen, opened from KingActivity's menu, from its first layout, or after the
 * interstitial closes with adchooser set to 3.
 */
public class PrivacyPolicy extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
	}

}
