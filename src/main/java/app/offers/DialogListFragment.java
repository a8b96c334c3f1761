/*
 * Builds an AlertDialog from the "list_contents" and "list_contents_selected" arguments, titled by
 * "dialog_title", and sends the choice to the target fragment's onActivityResult with RESULT_OK.
 * In multiple-selection mode the choice is sent when the primary button is pressed. Otherwise it
 * is sent as soon as an entry is tapped.
 */
package app.offers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import selection.ListItem;

/**
 * A dialog choosing one or several entries of a list. The choice goes to the target fragment's
 * onActivityResult, with the dialog's label and the entries chosen.
 */
public class DialogListFragment extends DialogFragment {

    /**
     * The kinds of list dialog.
     */
    public enum DialogType {
        LIST
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle arguments = requireArguments();
        final List<ListItem> items = arguments.getParcelableArrayList("list_contents");
        final List<ListItem> selected = arguments.getParcelableArrayList("list_contents_selected");
        final CharSequence[] texts = new CharSequence[items.size()];
        final boolean[] checked = new boolean[items.size()];
        // Entries are pre-checked by matching text, not identity. For example, items A, B, C with
        // B selected give checked false, true, false, and two entries with the same text as a
        // selected one would both be checked.
        for (int i = 0; i < items.size(); i++) {
            texts[i] = items.get(i).getText();
            for (final ListItem item : selected) {
                checked[i] |= item.getText().equals(texts[i]);
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(arguments.getString("dialog_title"));
        if (arguments.getBoolean("multiple_selection_mode")) {
            // The checked array is updated on each toggle, so the primary button can collect the
            // chosen entries in list order.
            builder.setMultiChoiceItems(texts, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                    .setPositiveButton(arguments.getString("dialog_action_primary"), (dialog, which) -> {
                        final ArrayList<ListItem> chosen = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            if (checked[i]) {
                                chosen.add(items.get(i));
                            }
                        }
                        deliver(chosen);
                    });
        } else {
            // In single mode the "dialog_action_primary" text labels a negative button with no
            // listener, which only closes the dialog and delivers nothing.
            builder.setItems(texts, (dialog, which) -> {
                final ArrayList<ListItem> chosen = new ArrayList<>();
                chosen.add(items.get(which));
                deliver(chosen);
            }).setNegativeButton(arguments.getString("dialog_action_primary"), null);
        }
        return builder.create();
    }

    /**
     * Needs a target fragment to be set. The "dialog_label" it returns is how
     * FormFragment.onActivityResult finds the matching ListSelectionCallback.
     */
    private void deliver(final ArrayList<ListItem> chosen) {
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent()
                .putExtra("dialog_label", requireArguments().getString("dialog_label"))
                .putParcelableArrayListExtra("list_contents_selected", chosen));
    }
}
