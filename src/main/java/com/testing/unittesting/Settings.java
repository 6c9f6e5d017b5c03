/*
 * Settings screen built from the settings XML resource. It listens to the "toggle_chat_head"
 * checkbox and stops ChatHeadService when it is unchecked; checking it starts nothing here.
 * isValidFragment returns false, so the activity rejects any fragment name it is given.
 */
package com.testing.unittesting;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.jalrorex.utils.ChatHeadService;

import stickotext.sallo.R;

public class Settings extends PreferenceActivity implements Preference.OnPreferenceChangeListener{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings);

        CheckBoxPreference myPref = (CheckBoxPreference)findPreference("toggle_chat_head");
        myPref.setOnPreferenceChangeListener(this);

    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A CheckBoxPreference delivers its new state as a Boolean.
        boolean value = (Boolean) newValue;

        System.out.println("fore   ======CHANGE =====" + value);
        if (!value)
            stopService(new Intent(Settings.this, ChatHeadService.class));
        // Returning true accepts the change, so the preference saves the new value.
        return true;
    }
}
