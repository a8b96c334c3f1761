package app.offers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.imocarwash.spain.R;

import java.util.List;

import selection.SiteOption;

/**
 * A dialog choosing the favourite site among the options given, or clearing it.
 */
public class SiteSelectionDialog extends DialogFragment {

    public List<SiteOption> options;
    public SiteSelectionListener listener;

    /**
     * Told what was chosen in the dialog.
     */
    public abstract static class SiteSelectionListener {

        /**
         * @param dialog the dialog closed
         */
        public abstract void onDialogDismissed(DialogInterface dialog);

        /**
         * @param dialog the dialog in which the choice was cleared
         */
        public abstract void clearSelectedSite(SiteSelectionDialog dialog);

        /**
         * @param dialog the dialog in which the site was chosen
         * @param site the option chosen
         */
        public abstract void onSiteSelected(SiteSelectionDialog dialog, SiteOption site);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final CharSequence[] names = new CharSequence[options.size()];
        for (int i = 0; i < options.size(); i++) {
            names[i] = options.get(i).getName();
        }
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.EE_REGISTER_FAVOURITE_SITE)
                .setItems(names, (dialog, which) -> listener.onSiteSelected(this, options.get(which)))
                .setNeutralButton(R.string.EE_REGISTER_CLEAR, (dialog, which) -> listener.clearSelectedSite(this))
                .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        listener.onDialogDismissed(dialog);
    }
}
