package com.cyvitec.HowtoTieaTie.latest;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * A PreferenceActivity that lays its content out through an AppCompatDelegate, so the screen gets
 * an app-compat action bar and the options menu shows in it.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    private AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
}
