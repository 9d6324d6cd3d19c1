/*
 * Checks that the settings screen writes the file and keys the wallpaper service reads, that its
 * numeric list values parse as integers, that the name fields refuse empty input with a toast, and
 * that chooseBg opens the background chooser.
 */
package com.valrelin.namelivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class My_Preference_ActivityTest {
    /**
     * setupActivity runs the activity through create, start and resume, so the preference screen
     * already exists; each test gets a new activity.
     */
    private final My_Preference_Activity activity = Robolectric.setupActivity(My_Preference_Activity.class);

    private Preference find(String key) {
        return activity.getPreferenceScreen().findPreference(key);
    }

    @Test
    public void opensTheKeysTheServiceReads() {
        assertEquals("love_name_live_wallpaper_settings", activity.getPreferenceManager().getSharedPreferencesName());
        assertTrue(find("nameFirst") instanceof EditTextPreference);
        assertTrue(find("nameSecond") instanceof EditTextPreference);
        assertTrue(find("chooseBg") != null);
        // The service parses these with Integer.parseInt.
        for (String key : new String[]{"nameCount", "fontSize"}) {
            for (CharSequence value : ((ListPreference) find(key)).getEntryValues()) {
                // parseInt throws NumberFormatException on a non-integer value, which fails the
                // test without an assertion.
                Integer.parseInt(value.toString());
            }
        }
        // Entry values must match animationList exactly and in the same order, because the service
        // test maps that array to animation modes by position.
        assertArrayEquals(activity.getResources().getStringArray(R.array.animationList),
                ((ListPreference) find("animationSelected")).getEntryValues());
    }

    @Test
    public void emptyNameIsRefusedAndANameIsStored() {
        for (String key : new String[]{"nameFirst", "nameSecond"}) {
            EditTextPreference name = (EditTextPreference) find(key);
            // As EditTextPreference does on OK: the value is stored only when the listener agrees.
            for (String value : new String[]{"Anna", ""}) {
                if (name.getOnPreferenceChangeListener().onPreferenceChange(name, value)) {
                    name.setText(value);
                }
            }
            // The latest toast comes from the refused empty value.
            assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
            assertEquals("Anna", name.getSharedPreferences().getString(key, null));
        }
    }

    @Test
    public void chooseBgOpensTheBackgroundChooser() {
        Preference chooseBg = find("chooseBg");
        // The listener must return true, meaning the click was handled, and start
        // Select_Background_Activity.
        assertTrue(chooseBg.getOnPreferenceClickListener().onPreferenceClick(chooseBg));
        assertEquals(Select_Background_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
