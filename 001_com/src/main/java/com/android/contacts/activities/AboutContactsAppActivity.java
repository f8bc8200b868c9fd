package com.android.contacts.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.android.contacts.util.ImplicitIntentsUtil;
import com.teltario.contacts.R;
import com.teltario.license.LicenseListActivity;

/**
 * About: the app's version, and its open source licences.
 */
public class AboutContactsAppActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_contacts_app);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        findViewById(R.id.about_licenses).setOnClickListener(v ->
                ImplicitIntentsUtil.startActivityInApp(this, new Intent(this, LicenseListActivity.class)));
    }
}
