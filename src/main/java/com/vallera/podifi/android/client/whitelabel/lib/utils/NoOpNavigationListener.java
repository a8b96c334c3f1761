/*
 * Implements every MainScreenView callback with an empty body, so no navigation, dialog, progress
 * or login request made through it has any effect. Only three methods return a value: onMenuClick
 * and onScreenResourceForwardingToFlypayIfLoggedIn give false, and dialogListenerFor gives null.
 * The class has no fields, so one instance holds no state, and calls in any order or from any
 * thread change nothing.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.view.View;

import com.vallera.podifi.android.sdk.model.Consumer;
import com.vallera.podifi.android.sdk.model.HeroImage;
import com.vallera.podifi.android.sdk.model.Invite;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.Offer;
import com.vallera.podifi.android.sdk.model.RewardTier;
import com.vallera.podifi.android.sdk.model.Site;
import com.vallera.podifi.android.sdk.model.Tag;

import java.util.List;

import fragments.Dialogs;
import app.push.PushHolder;
import screens.ChoiceDialogOptions;
import app.listing.MainScreenView;

/**
 * Represents a listener which does nothing.
 */
public final class NoOpNavigationListener implements MainScreenView {

  /**
   * No dialog is shown, and no state is recorded that a later call could read.
   */
  @Override
  public void showNotLoggedInDialog() {
  }

  /**
   * The code argument is ignored, so this overload behaves exactly like the one without it.
   */
  @Override
  public void showNotLoggedInDialog(final int code) {
  }

  @Override
  public void onWelcomePrivacyPolicyClicked() {
  }

  @Override
  public void onWelcomeTermsAndConditionsClicked() {
  }

  @Override
  public void showWelcome(final boolean addToBackStack) {
    // Do nothing
  }

  @Override
  public void showHome(final boolean addToBackStack) {
    // Do nothing
  }

  /**
   * The message is never read, so a null or empty message is accepted. Calls to showProgress and
   * hideProgress need no pairing here because neither shows nor hides anything.
   */
  @Override
  public void showProgress(final String message) {
    // Do nothing
  }

  @Override
  public void hideProgress() {
    // Do nothing
  }

  @Override
  public void onSiteDetailHeaderImageClicked() {
    // Do nothing
  }

  @Override
  public void onSiteDetailBarcodeClicked() {
    // Do nothing
  }

  @Override
  public void onSiteDetailNavigateToSiteClicked(final Site site) {
    // Do nothing
  }

  /**
   * Neither the site nor the fromSiteLocator flag is read, so a null site is accepted.
   */
  @Override
  public void onSiteLocatorSiteDetailClicked(final Site site, final boolean fromSiteLocator) {
    // Do nothing
  }

  @Override
  public void onLoyaltyTrailMapViewSiteClicked(
    final Site site,
    final String transactionId
  ) {
    // do nothing
  }

  /**
   * Never opens a menu.
   */
  @Override
  public boolean onMenuClick(HeroImage heroImage) {
    // Gives false for every heroImage, including null, without reading it.
    return false;
  }

  @Override
  public boolean onScreenResourceForwardingToFlypayIfLoggedIn() {
    // Gives false whatever the login state, and never forwards anywhere.
    return false;
  }

  /**
   * The dialogClickListener is never invoked, so code waiting for a click result from it never
   * gets one.
   */
  @Override
  public void onScreenResourceForwardingShowDialog(
    final DialogClickListener dialogClickListener, PushHolder pushHolder) {
  }

  @Override
  public void onScreenResourceForwardingStarted() {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingFailed() {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToCharge() {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingAsMenuClick(HeroImage heroImage) {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToHome() {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToInvite() {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToBrowse() {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToBrowseTag(Tag tag) {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToWallet(final ForwardOrigin forwardOrigin) {
    // do nothing
  }

  /**
   * Ignores the displayable and the origin; the other forwarding methods that take a ResourceItem
   * and a ForwardOrigin do the same.
   */
  @Override
  public void onScreenResourceForwardingToSite(final ResourceItem displayable, final ForwardOrigin forwardOrigin) {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToOfferView(final ResourceItem displayable, final ForwardOrigin forwardOrigin) {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToLoyalty(final ResourceItem displayable, final ForwardOrigin forwardOrigin) {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToSiteLocator(
    final ForwardOrigin forwardOrigin) {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToSetPassword(final String emailAddress) {
    // do nothing
  }

  /**
   * Nothing is loaded, and the post flag has no effect on the title and URL, which are never read.
   */
  @Override
  public void onScreenResourceForwardingToWebView(
    final String targetTitle, final String targetUrl, final boolean post,
    final ForwardOrigin forwardOrigin) {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToFacebook(String targetTitle, String targetUrl, ForwardOrigin forwardOrigin) {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToTwitter(final String targetTitle, final String targetUrl, final ForwardOrigin forwardOrigin) {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToInstagram(final String targetTitle, final String targetUrl, final ForwardOrigin forwardOrigin) {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToPromotion(final String promotionCode, final ForwardOrigin forwardOrigin) {
    // do nothing
  }

  @Override
  public void onSiteDetailDescriptionHeightObtained(float descriptionHeight) {
    // NOOP
  }

  @Override
  public void onScreenResourceForwardingToUserVerification(final String path) {
    // do nothing
  }

  @Override
  public void onScreenResourceForwardingToWelcome(final Boolean withAnimation) {
  }

  @Override
  public void onLoginFacebookLoginSuccess(final Consumer consumer, final String token) {
    // Do nothing
  }

  @Override
  public void onLoginForgotPasswordClicked() {
    // Do nothing
  }

  @Override
  public void onWelcomeRegisterClicked(final View button) {
    // Do nothing
  }

  /**
   * The scanned EAN is dropped, so scan results sent here are lost.
   */
  @Override
  public void onBarcodeScanResult(final String ean) {
    // Do nothing
  }

  @Override
  public void switchToBarcodeScannerFragment() {
  }

  @Override
  public void onWelcomeLoginClicked() {
    // Do nothing
  }

  @Override
  public void onLoginConfirmConsumerDeviceNotAllowed() {
    // Do nothing
  }

  @Override
  public void onGoogleSignInConfirmConsumerDeviceNotAllowed() {
    // Do nothing
  }

  @Override
  public void onMyStuffItemDeleteClicked(final ResourceItem displayable) {
    // Do nothing
  }

  @Override
  public void onMyStuffItemClicked(final ResourceItem displayable, final View targetView) {
    // Do nothing
  }

  @Override
  public void onEmptyWalletGoToWelcomeClicked(final ForwardOrigin forwardOrigin) {
    // Do nothing
  }

  @Override
  public void showMembershipCard() {
    // Do nothing
  }

  /**
   * The listener is never called and no dialog is built, so displayLoading and cancelable have no
   * effect.
   */
  @Override
  public void showSingleChoiceDialog(
    final DialogClickListener listener,
    final String title,
    final String message,
    final String defaultValue,
    final boolean cancelable,
    final boolean displayLoading,
    final ChoiceDialogOptions.Option option) { }

  /**
   * Neither the context nor the site list is read, so an empty or null list makes no difference.
   */
  @Override
  public void showChooseFavoriteSiteDialog(final Context context, final List<Site> sites) {
    // Do nothing.
  }

  @Override
  public void showAccountUpdateRequiredDialogForFacebookLogin() { }

  @Override
  public void showAppUpdateRequiredDialog(Context context) {

  }

  @Override
  public void showAppUpdateAvailableDialog(Context context) {

  }

  @Override
  public void showAccountUpdateRequiredDialogForGoogleLogin() { }

  @Override
  public void showAccountUpdateRequiredDialog() { }

  @Override
  public void showAlert(final String title, final String message, final String buttonText) { }

  @Override
  public void onRegisterConfirmConsumerDeviceNotAllowed() {
    // do nothing
  }

  /**
   * logoutCallback is never invoked, so a caller that waits for it before finishing a logout does
   * not continue.
   */
  @Override
  public void onRegisterPreLogout(final ActionCallback logoutCallback) {

  }

  @Override
  public void onGoogleSignInComplete(final Consumer consumer) {

  }

  @Override
  public void onRequiredAccountUpdateComplete() {

  }

  @Override
  public void onRegisterPrivacyPolicyClicked() {

  }

  @Override
  public void onRegisterTermsAndConditionsClicked() {

  }

  @Override
  public void onLoginComplete() {

  }

  @Override
  public void onRegisterUpdateComplete() {

  }

  @Override
  public void onRegisterCancelClicked() {
  }

  @Override
  public void onRegisterLogoutComplete() {

  }

  @Override
  public void onSetPasswordCloseButtonPressed() {
    // do nothing
  }

  @Override
  public void onRegisterComplete() {
    // do nothing
  }

  @Override
  public void onFacebookLoginConfirmed() {
    // do nothing
  }

  @Override
  public void onRegisterUpdateContinueWithHero(String heroImageUrl, ForwardOrigin forwardOrigin) {

  }

  @Override
  public void onRegisterFacebookLoginComplete() {

  }

  /**
   * The actionCallback is not called back, so nothing waiting on it runs.
   */
  @Override
  public void onRegisterDeleteAccountClicked(final ActionCallback actionCallback) {
    // Do nothing
  }

  @Override
  public void onRegisterFacebookLoginSuccess(Consumer consumer, String token) {

  }

  /**
   * Gives null for every sourceTagWithRequest.
   */
  @Override
  public Dialogs.DialogListener dialogListenerFor(final String sourceTagWithRequest) {
    // A caller that uses this result without a null check would throw a NullPointerException.
    return null;
  }

  @Override
  public void onHeroClicked(final HeroImage heroImage, final View heroImageContainer) {
    // Do nothing
  }

  /**
   * Neither the invite nor the callback is touched, so the callback never runs.
   */
  @Override
  public void onInviteCancelClicked(final Invite invite, final ActionCallback callback) {
    // do nothing
  }

  /**
   * The query is ignored, so no search runs, even for an empty string.
   */
  @Override
  public void executeSearch(final String searchQuery) {

  }

  @Override
  public void onWebViewInfoFragmentCloseButtonPressed() {
    // nothing
  }

  @Override
  public void onOfferDetailSaveClicked(Offer offer) {
    // nothing
  }

  @Override
  public void onOfferDetailDeleteClicked(final Offer offer) {
    // nothing
  }

  @Override
  public void onOfferDetailPodifiResourceDisplayableClicked(final Offer offer,
                                                            final ResourceItem displayable) {

    // nothing
  }

  @Override
  public void onLoyaltyDetailPodifiResourceSiteDisplayableClicked(final ResourceItem displayable) {
    // nothing
  }

  @Override
  public void onLoyaltyDetailSaveClicked(LoyaltyScheme loyaltyScheme) {
    // nothing
  }

  /**
   * The reward is not collected and actionCallback is never invoked.
   */
  @Override
  public void onLoyaltyDetailCollectLoyaltyRewardClicked(LoyaltyScheme loyaltyScheme, RewardTier rewardTier, ActionCallback actionCallback) {
    // nothing
  }

  /**
   * The token error is not reported or handled.
   */
  @Override
  public void onWhiteLabelMainActivityAzureTokenError() {

  }

  /**
   * An SDK logout sent here triggers no screen change.
   */
  @Override
  public void onWhiteLabelMainActivitySdkLogout() {
// do nothing
  }

  @Override
  public void onBrowseTabItemClicked(
      final ResourceItem displayable,
      final View itemView,
      final String targetUrl) {
    // Do nothing
  }

  @Override
  public void onBrowseTabSaveClicked(final ResourceItem displayable) {
    // Do nothing
  }

  @Override
  public void onBrowseTabDeleteClicked(final ResourceItem displayable) {
    // Do nothing
  }
}
