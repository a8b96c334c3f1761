/*
 * Opens a list dialog for one select field of a form and registers how the choice is written back.
 * On click it builds the options from the select list and, when multiple selection is on, works
 * out which are already chosen from the label's comma-separated text. It then packs everything
 * into the dialog's arguments and stores a ListSelectionCallback in the host under dialogKey.
 * Last, it shows the dialog with the host as its target fragment.
 */
package app.offers;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.model.SelectList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import collectionutils.ListConversions;
import emptycollections.EmptyListHolder;
import selection.ListItem;
import selection.ListItems;
import textutils.TextSplitter;

public final class ListDialogClickListener implements View.OnClickListener {

    public final FormFragment host;
    public final SelectList selectList;
    public final TextView label;
    public final String dialogKey;
    public final boolean isRequired;

    public ListDialogClickListener(FormFragment host, SelectList selectList, TextView label, String dialogKey, boolean isRequired) {
        this.host = host;
        this.selectList = selectList;
        this.label = label;
        this.dialogKey = dialogKey;
        this.isRequired = isRequired;
    }

    @Override
    public final void onClick(View v) {
        // Create a new dialog list for this item
        List<ListItem> listItems = ListItems.fromValues(selectList.getValues());
        List<ListItem> selectedListItems = new ArrayList<>();
        if (selectList.getMultiple()) {
            // The select list is a multiple select
            HashMap<String, ListItem> textToListItem = new HashMap<>();
            for (ListItem listItem : listItems) {
                textToListItem.put(listItem.getText(), listItem);
            }

            final String displayString = ListItems.normalizeList(label.getText().toString(), ",");

            // A null normalized string gives an empty list, so nothing is preselected.
            List<String> displayItems = displayString != null ? ListConversions.toList(TextSplitter.split(displayString, new String[]{","})) : EmptyListHolder.EMPTY;
            List<ListItem> labelListItems = ListItems.fromValues(displayItems);
            for (ListItem selectedListItem : labelListItems) {
                // Label entries with no matching option are dropped: entries A, B, X checked
                // against options A, B, C give a selection of A and B.
                if (textToListItem.containsKey(selectedListItem.getText())) {
                    selectedListItems.add(textToListItem.get(selectedListItem.getText()));
                }
            }
        }

        // Build the arguments of the list dialog
        Bundle arguments = new Bundle();
        ArrayList<ListItem> finalListItems = new ArrayList<>();
        ArrayList<ListItem> finalSelectedItems = new ArrayList<>();
        finalListItems.addAll(EmptyListHolder.EMPTY);
        arguments.putInt("items_before_editor", 12);
        arguments.putString("dialog_type", DialogListFragment.DialogType.LIST.name());
        finalListItems.addAll(listItems);
        finalSelectedItems.clear();
        finalSelectedItems.addAll(selectedListItems);
        arguments.putString("dialog_title", host.getString(R.string.EE_REGISTER_SELECT_ITEM));
        arguments.putString("dialog_action_primary", host.getString(R.string.EE_DIALOG_CLOSE));
        arguments.putString("dialog_label", dialogKey);
        arguments.putBoolean("multiple_selection_mode", selectList.getMultiple());

        // Only optional single-select fields get a None entry, and it is inserted at index 0 so it
        // heads the list.
        if (!isRequired && !selectList.getMultiple()) {
            final String itemText = host.getString(R.string.EE_REGISTER_NONE);

            ListItem noneItem = ListItems.fromText(itemText);

            if (noneItem != null) {
                finalListItems.add(0, noneItem);
            }
        }

        // Registered before the dialog is shown so the answer can be routed by dialogKey; a later
        // click on the same field replaces the earlier callback.
        host.listDialogCallbacks.put(dialogKey, host.new ListSelectionCallback(label, selectList));

        // Create the dialog fragment and then pass this to the activity so that it can be displayed. When an
        // option is selected from the dialog we will get a callback.
        final DialogListFragment dialogListFragment = new DialogListFragment();
        dialogListFragment.setCancelable(true);
        Dialog dialog = dialogListFragment.getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
        }
        // Ties the dialog to the host fragment with request code 0.
        dialogListFragment.setTargetFragment(host, 0);
        arguments.putParcelableArrayList("list_contents", new ArrayList<>(finalListItems));
        arguments.putParcelableArrayList("list_contents_selected", new ArrayList<>(finalSelectedItems));
        // The Bundle is copied and the lists are copied into fresh ArrayLists, so later changes to
        // the local lists do not reach the dialog.
        dialogListFragment.setArguments(new Bundle(arguments));

        FragmentActivity activity = host.activity;
        // Without an attached activity the dialog is not shown, but the callback registered above
        // stays in place.
        if (activity != null) {
            dialogListFragment.show(activity.getSupportFragmentManager(), "DialogListFragment");
        }
    }
}
