/*
 * Fills a URL template with the user's wallet and loads it into a WebView. A search result's
 * wallet items are wrapped as ResourceItems, serialized to JSON, encoded by HeroImageUtils and put
 * in place of the ${wallet} placeholder. Whatever fails along the way, the template is still
 * loaded with whatever text was produced up to that point.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.webkit.WebView;

import com.vallera.podifi.android.sdk.message.SearchResultMessage;

import java.util.ArrayList;
import java.util.List;

public final class WalletSearchCallback extends ResultCallback {
    public final String template;
    public final WebView webView;
    public final boolean clearHistory;

    public WalletSearchCallback(String template, WebView webView, boolean clearHistory) {
        this.template = template;
        this.webView = webView;
        this.clearHistory = clearHistory;
    }

    @Override
    public void onResult(Object result) {
        SearchResultMessage message = (SearchResultMessage) result;
        // Starts empty so that a failed search or an empty wallet removes the placeholder from the
        // URL rather than leaving it.
        String walletParam = "";
        if (message != null && message.getType() == SearchResultMessage.Type.SUCCESS
                && message.getResult() != null) {
            List<Object> wallet = message.getResult().getWallet();
            if (wallet.size() > 0) {
                timber.log.Timber.d("Got %s items in wallet", wallet.size());
                List<HeroImageUtils.WalletItem> items = new ArrayList<>();
                for (Object item : wallet) {
                    // wrap returns null for items of other types, and that null is passed into
                    // WalletItem as is.
                    items.add(new HeroImageUtils.WalletItem(ResourceItem.wrap(item)));
                }
                try {
                    walletParam = JsonUtils.mapper.writeValueAsString(items);
                    timber.log.Timber.d("Wallet param after processing: %s", walletParam);
                } catch (Exception e) {
                    timber.log.Timber.e(e, "Failed to write wallet param");
                }
            } else {
                timber.log.Timber.d("0 items in wallet");
            }
        } else {
            timber.log.Timber.d("Wallet search failed");
        }
        if (walletParam.length() > 0) {
            try {
                walletParam = HeroImageUtils.encodeParam(walletParam);
                timber.log.Timber.d("Wallet param after encoding: %s", walletParam);
            } catch (Exception e) {
                timber.log.Timber.e(e, "Failed to encode wallet param");
            }
        }
        String newUrl = template.replace("${wallet}", walletParam);
        timber.log.Timber.d("Updated url: %s", newUrl);
        HeroImageUtils.loadUrl(webView, newUrl, clearHistory);
    }
}
