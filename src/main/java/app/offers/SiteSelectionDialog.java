package app.offers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.List;

import selection.SiteOption;

/**
 * Lets the user choose one of the given sites, or none, and tells its listener.
 */
public class SiteSelectionDialog extends DialogFragment {

    public final List<SiteOption> options = new ArrayList<>();
    public SiteSelectionListener listener;

    /**
     * @param sites the sites to choose from
     * @param listener told of the choice
     * @return the dialog, the choice of no site first
     */
    public static SiteSelectionDialog newInstance(final List<Site> sites, final SiteSelectionListener listener) {
        final SiteSelectionDialog dialog = new SiteSelectionDialog();
        dialog.listener = listener;
        dialog.options.add(new SiteOption(null, null));
        for (final Site site : sites) {
            dialog.options.add(SiteOption.of(site));
        }
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final CharSequence[] texts = new CharSequence[options.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = options.get(i).getKey() == null ? getString(R.string.site_selection_none) : options.get(i).text;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.site_selection_title)
                .setItems(texts, (dialog, which) -> listener.onSiteSelected(this, options.get(which)))
                .setNeutralButton(R.string.site_selection_clear, (dialog, which) -> listener.clearSelectedSite(this))
                .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogDismissed(dialog);
        }
    }

    /**
     * Told what the user chose.
     */
    public abstract static class SiteSelectionListener {

        /**
         * @param dialog the dialog that went away
         */
        public abstract void onDialogDismissed(DialogInterface dialog);

        /**
         * @param dialog the dialog in which the selection was cleared
         */
        public abstract void clearSelectedSite(SiteSelectionDialog dialog);

        /**
         * @param dialog the dialog in which the choice was made
         * @param option the choice
         */
        public abstract void onSiteSelected(SiteSelectionDialog dialog, SiteOption option);
    }
}
