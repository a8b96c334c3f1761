package app.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.podifi.android.client.whitelabel.lib.utils.WalletSearchCallback;
import com.vallera.podifi.android.client.whitelabel.lib.utils.WebViewErrorClient;
import com.vallera.podifi.android.sdk.model.Search;
import com.vallera.podifi.android.sdk.model.SearchResourceTypes;

/**
 * The web page screen: loads a page in a web view, shows progress while the first page loads and
 * the bundled error page when it fails.
 */
public class WebViewInfoFragment extends BaseFragment implements WebViewErrorClient.ErrorViewHost {

    /**
     * The keys of this screen's arguments.
     */
    public enum Argument {
        TITLE,
        URL,
        POST,
        ATTRIBUTES
    }

    public WebView webView;
    public View progressView;
    public TextView errorView;

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onWebViewInfoFragmentCloseButtonPressed();
    }

    /**
     * @param title the title shown above the page
     * @param url the page
     * @param post true to load the page with a POST
     * @param attributes how the screen is shown
     * @return the screen
     */
    public static WebViewInfoFragment newInstance(final String title, final String url, final boolean post,
                                                  final DisplayAttributes attributes) {
        final Bundle arguments = new Bundle();
        arguments.putString(Argument.TITLE.name(), title);
        arguments.putString(Argument.URL.name(), url);
        arguments.putBoolean(Argument.POST.name(), post);
        arguments.putParcelable(Argument.ATTRIBUTES.name(), attributes);
        final WebViewInfoFragment fragment = new WebViewInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_web_view_info, container, false);
        final Bundle arguments = requireArguments();
        final String url = arguments.getString(Argument.URL.name());
        final DisplayAttributes attributes = arguments.getParcelable(Argument.ATTRIBUTES.name());
        ((TextView) view.findViewById(R.id.web_view_info_title)).setText(arguments.getString(Argument.TITLE.name()));
        view.findViewById(R.id.web_view_info_title).setVisibility(attributes == null || attributes.getHasToolbar() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.web_view_info_close).setOnClickListener(v -> getCallback().onWebViewInfoFragmentCloseButtonPressed());
        progressView = view.findViewById(R.id.web_view_info_progress);
        errorView = view.findViewById(R.id.web_view_info_error);
        webView = view.findViewById(R.id.web_view_info_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewErrorClient(url, this));
        if (arguments.getBoolean(Argument.POST.name())) {
            webView.postUrl(url, new byte[0]);
        } else if (url.contains("${wallet}")) {
            // The page is given the consumer's wallet in place of ${wallet}.
            getSdk().search(new WalletSearchCallback(url, webView, false),
                    new Search.Builder().addType(SearchResourceTypes.walletType()).build());
        } else {
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void showErrorMessage(final String message) {
        errorView.setText(message == null ? getString(R.string.EE_WEB_PAGE_ERROR) : message);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showErrorPage() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinished() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetView() {
        errorView.setVisibility(View.GONE);
    }
}
