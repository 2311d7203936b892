/*
 * Template for SDK screens: onCreate inflates the subclass's layout before calling doOnCreate, so
 * subclass setup can already find its views. initActionBar installs an optional toolbar as a flat
 * action bar with an up arrow, and a click on that arrow finishes the screen.
 */
package com.galmenix.android.sdk.uikit;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the SDK's screens: sets the layout the screen names, then lets it set itself up; the
 * toolbar's up button closes the screen.
 */
public abstract class HHActivity extends AppCompatActivity {

    protected abstract int getContentLayoutId();

    protected abstract void doOnCreate(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        doOnCreate(savedInstanceState);
    }

    protected void initActionBar(Toolbar toolbar) {
        // A null toolbar is ignored, as is a toolbar that leaves no support action bar.
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        if (getSupportActionBar() == null) return;
        // Elevation is zeroed only on API 21 and up, leaving the bar without a shadow there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
