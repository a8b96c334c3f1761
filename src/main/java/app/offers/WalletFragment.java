package app.offers;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ForwardOrigin;

/**
 * The wallet: the my stuff list, and when the wallet is empty a way to the welcome screen.
 */
public class WalletFragment extends MyStuffFragment {

    /**
     * Where the wallet was opened from, handed on when the consumer leaves an empty wallet.
     */
    public ForwardOrigin forwardOrigin;

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onEmptyWalletGoToWelcomeClicked(ForwardOrigin forwardOrigin);
    }

    /**
     * @param forwardOrigin where the wallet is opened from
     * @return the wallet screen
     */
    public static WalletFragment newInstance(final ForwardOrigin forwardOrigin) {
        final WalletFragment fragment = new WalletFragment();
        fragment.forwardOrigin = forwardOrigin;
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.fragment_mystuff_empty_button).setOnClickListener(new ClickDispatcher(this, 0));
    }
}
