package panels;

import android.view.View;

/**
 * The panel of the main screen, over its content. It is hidden while a lower dialog shows.
 */
public final class Panel {

    /**
     * The state in which the panel is hidden.
     */
    public static final int STATE_HIDDEN = 4;

    public final View view;
    public int state;

    /**
     * @param view the panel's view
     */
    public Panel(final View view) {
        this.view = view;
    }

    /**
     * @param state {@link #STATE_HIDDEN} hides the panel, any other state shows it
     */
    public void setState(final int state) {
        this.state = state;
        view.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
    }

    /**
     * What the panel asks of the activity that hosts it.
     */
    public interface Host {
    }
}
