/*
 * Handles the SDK's answer to a consumer deletion for a FormFragment. It hides the progress and
 * then, by result type, shows either a general failure error or a success message followed by the
 * host's logout callback.
 */
package app.offers;

import androidx.fragment.app.Fragment;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.utils.FragmentMessageListener;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.message.DeleteConsumerMessage;

public final class DeleteConsumerResultCallback extends FragmentMessageListener {
    public final FormFragment formFragment;

    public DeleteConsumerResultCallback(FormFragment formFragment, Fragment fragment) {
        super(fragment);
        this.formFragment = formFragment;
    }

    @Override // com.vallera.podifi.android.client.whitelabel.lib.utils.FragmentMessageListener
    public final void handleMessage(Object obj) {
        // The object is cast directly, so this listener must only receive DeleteConsumerMessage
        // objects.
        DeleteConsumerMessage deleteConsumerMessage = (DeleteConsumerMessage) obj;
        this.formFragment.hideProgress();
        // A failure is reported. On success the SDK has logged the consumer out: the user is told
        // and the host ends the session.
        if (deleteConsumerMessage.getType() != DeleteConsumerMessage.Type.SUCCESS) {
            // Every type other than SUCCESS ends here with the same general failure string.
            ThreadUtils.showError(R.string.EE_GENERAL_FAILURE_MESSAGE, deleteConsumerMessage, this.formFragment.getContext());
        } else {
            ThreadUtils.showMessage(R.string.EE_DELETE_ACCOUNT_SUCCESS, this.formFragment.getContext());
            this.formFragment.getCallback().onWhiteLabelMainActivitySdkLogout();
        }
    }
}
