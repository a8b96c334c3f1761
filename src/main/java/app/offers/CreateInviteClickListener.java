/*
 * Sends the text typed into the invite field to the SDK as a new invite when the dialog button is
 * tapped. It hides the keyboard and shows the fragment's progress first. An InviteListener built
 * with the fragment and 1 receives the result.
 */
package app.offers;

import android.content.DialogInterface;
import android.widget.EditText;

import listeners.InviteListener;

public final class CreateInviteClickListener implements DialogInterface.OnClickListener {
    public final RfpFragment fragment;
    public final EditText inviteInput;

    public CreateInviteClickListener(RfpFragment inviteFragment, EditText editText) {
        this.fragment = inviteFragment;
        this.inviteInput = editText;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        fragment.hideKeyboard();
        String text = inviteInput.getText().toString();
        fragment.showProgress();
        fragment.getApp().sdk.createInvite(new InviteListener(fragment, 1), text);
    }
}
