/*
 * Confirms account deletion for a FormFragment. On the positive button it shows the fragment's
 * progress and asks the SDK to delete the consumer, with the fragment's deleteConsumerCallback
 * receiving the result. The negative button does nothing.
 */
package app.offers;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DialogClickListener;
import com.vallera.podifi.android.sdk.PodifiSdk;

public final class ConsumerDeletionListener implements DialogClickListener {
    public final FormFragment fragment;

    public ConsumerDeletionListener(FormFragment formFragment) {
        this.fragment = formFragment;
    }

    @Override // com.vallera.podifi.android.client.whitelabel.lib.utils.DialogClickListener
    public final void onNegativeClick() {
    }

    @Override // com.vallera.podifi.android.client.whitelabel.lib.utils.DialogClickListener
    public final void onPositiveClick() {
        PodifiSdk sdk = this.fragment.getSdk();
        WhiteLabelApplication application = this.fragment.getApp();
        // Without an SDK or application the tap is ignored and no progress is shown.
        if (sdk != null && application != null) {
            this.fragment.showProgress();
            sdk.deleteConsumer(this.fragment.deleteConsumerCallback);
        }
    }
}
