package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity: the served library lacks the minified
 * members called here. A framework Activity whose support action bar is the framework's own.
 */
public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The support action bar. */
    public ActionBar v() {
        return new ActionBar(getActionBar());
    }
}
