// Stands in for the maker's J2ME-on-Android wrapper: the MIDlet base class, run by
// InlogicMidletActivity.
package javax.microedition.midlet;

import inlogic.android.app.InlogicMidletActivity;

public abstract class MIDlet {

    protected MIDlet() {
    }

    /**
     * Public here and throwing nothing, unlike MIDP's protected startApp, which may throw
     * MIDletStateChangeException.
     */
    public abstract void startApp();

    public abstract void pauseApp();

    public abstract void destroyApp(boolean unconditional);

    /** The manifest meta-data value of that name, or null. */
    public final String getAppProperty(String name) {
        return InlogicMidletActivity.DEFAULT_ACTIVITY.getAppProperty(name);
    }

    /** Finishes the activity. */
    public final void notifyDestroyed() {
        InlogicMidletActivity.DEFAULT_ACTIVITY.finish();
    }
}
