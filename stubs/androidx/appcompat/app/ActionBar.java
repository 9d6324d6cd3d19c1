package androidx.appcompat.app;

/**
 * Stand-in for androidx.appcompat's ActionBar, under the minified names called here, handing on to
 * the framework's action bar.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Sets the title. */
    public void u(CharSequence title) {
        bar.setTitle(title);
    }

    /** Shows or hides the home-as-up arrow. */
    public void r(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setElevation(float elevation) {
        bar.setElevation(elevation);
    }
}
