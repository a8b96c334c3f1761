/*
 * Sends named analytics events and screen views to Firebase Analytics, to the Facebook app events
 * logger and, when one is set, to a RemoteSink, and all three get the same event name and bundle.
 * Event maps each action to the name that is sent, and Screen maps fragment class names to screen
 * paths. Both SDK clients are created lazily on first use. logEvent and logScreen fill the bundle
 * from a ResourceItem through buildItemBundle, while logEventWithValues takes plain strings.
 * logScreenView is separate and goes only to Firebase.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.imocarwash.spain.R
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication
import com.vallera.podifi.android.sdk.model.Site
import events.RemoteSink
import fragments.BrowseFragment
import app.offers.FormFragment
import fragments.HomeFragment
import app.offers.MainFragment
import fragments.PasswordResetFragment
import app.offers.PaymentFragment
import app.offers.SettingsFragment
import app.offers.SignInFragment
import app.offers.SiteDetailFragment
import fragments.SiteFragment
import app.offers.WebViewInfoFragment
import fragments.WelcomeFragment

/**
 * appContext is used to create both SDK clients and to look up the localised titles that logScreen
 * compares against.
 */
class AnalyticsTracker(val appContext: Context) {

    /**
     * Names are sent unchanged to every sink. SEARCH, SIGN_IN, RESOURCE_SAVED and RESOURCE_DELETED
     * use the standard Firebase event names, and the rest use an ee_ prefix.
     */
    enum class Event(val eventName: String) {

        // Interaction events
        CALL("ee_call"),
        HERO_CLICKED("ee_hero"),
        MENU_CLICKED("ee_menu"),
        NAVIGATE("ee_navigate"),
        PUSH_SETTINGS_CHANGED("ee_push_settings"),
        LOCAL_PROMOTIONS_CHANGED("ee_local_promotions"),

        // Item events
        RESOURCE_DELETE("ee_delete"),
        RESOURCE_DELETED("remove_from_cart"),
        RESOURCE_SAVE("ee_save"),
        RESOURCE_SAVED("add_to_cart"),
        RESOURCE_ADD_TO_GOOGLE_WALLET("ee_google_wallet"),

        SEARCH("search"),
        SIGN_IN("login"),
        WEB("ee_web_view"),

        SCREEN("ee_screen"),
        LOGOUT("ee_logout"),

        // Stamp events
        STAMP_COLLECTED("ee_stamp_collected"),

        // Offer events
        OFFER_USED("ee_offer_used"),

        NEW_OFFER("ee_new_offer"),
        NEW_STAMPCARD("ee_new_stampcard"),
        APP_SWITCHED("ee_app_switched"),
        PUSH_OPENED("ee_push_opened"),

        // Registration events
        REGISTERED("ee_registered"),
        REGISTRATION_CANCELLED("ee_registration_cancelled")
    }

    /**
     * className is the simple class name that fromClassName looks a screen up by, and path is the
     * value logged for it. PAY_AT_THE_TABLE, BAR_TAB and UNMAPPED use literal names instead of a
     * fragment class.
     */
    enum class Screen(val className: String, val path: String) {

        HOME(HomeFragment::class.java.simpleName, "home"),
        WELCOME(WelcomeFragment::class.java.simpleName, "welcome"),
        LOGIN(SignInFragment::class.java.simpleName, "login"),
        PASSWORD_RESET(PasswordResetFragment::class.java.simpleName, "passwordReset"),
        REGISTER(FormFragment::class.java.simpleName, "register"),
        EDIT_PROFILE(FormFragment::class.java.simpleName, "editProfile"),

        MAP(MainFragment::class.java.simpleName, "map"),
        BROWSE(BrowseFragment::class.java.simpleName, "browse"),
        WALLET(PaymentFragment::class.java.simpleName, "wallet"),

        OFFER(SettingsFragment::class.java.simpleName, "offer"),
        SCHEME(SiteDetailFragment::class.java.simpleName, "scheme"),
        SITE(SiteFragment::class.java.simpleName, "site"),
        WEB(WebViewInfoFragment::class.java.simpleName, "web"),
        TERMS(WebViewInfoFragment::class.java.simpleName, "terms"),
        PRIVACY(WebViewInfoFragment::class.java.simpleName, "privacy"),
        PAY_AT_THE_TABLE("PAY_AT_THE_TABLE", "payAtTable"),
        BAR_TAB("BAR_TAB", "barTab"),

        // Fallback for unknown screens
        UNMAPPED("UNMAPPED", "unMapped");

        companion object {
            /**
             * Several constants share a class name, and the first one keeps it: FormFragment maps
             * to REGISTER and WebViewInfoFragment to WEB, which logScreen then tells apart.
             */
            val screensByClassName: HashMap<String, Screen> = HashMap()
            init {
                Screen.values().forEach { screensByClassName.getOrPut(it.className) { it } }
            }

            /**
             * Finds a Screen by it's class name
             * @param className Name of class
             * @return A Screen of that name, or UNMAPPED
             */
            @JvmStatic
            fun fromClassName(className: String?): Screen {
                // A null name or a name of no constant both give UNMAPPED. For example,
                // "HomeFragment" gives HOME, while "FormFragment" gives REGISTER and never
                // EDIT_PROFILE.
                return className?.let { screensByClassName[it] } ?: UNMAPPED
            }
        }
    }

    /**
     * Optional third destination; while it is null, events go only to Firebase and the app events
     * logger.
     */
    var remoteSink: RemoteSink? = null

    val firebaseAnalyticsLazy: Lazy<FirebaseAnalytics> = lazy {
        FirebaseAnalytics.getInstance(appContext)
    }

    /**
     * Activation is tried only when the application context is an Application. Any exception there
     * is logged, and the logger is still created afterwards.
     */
    val appEventsLoggerLazy: Lazy<AppEventsLogger> = lazy {
        // Activate app event logging before the logger is created
        try {
            val app = appContext.applicationContext
            if (app is Application) {
                AppEventsLogger.activateApp(app)
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Exception thrown at AppEventsLogger.activateApp")
        }

        AppEventsLogger.newLogger(appContext)
    }

    fun getAppEventsLogger(): AppEventsLogger {
        return appEventsLoggerLazy.value
    }

    /**
     * Puts item_id, item_name and coupon from the item when there is one. For CALL with an item
     * wrapping a Site, it also adds the site's contact phone as ee_contact_phone when the phone is
     * not null. A null event, as logScreen passes, gives only the item fields, and a null item
     * gives an empty bundle.
     */
    fun buildItemBundle(event: Event?, item: ResourceItem?): Bundle {
        val b = Bundle()
        if (item != null) {
            b.putString("item_id", item.getKey())
            b.putString("item_name", item.getName())
            b.putString("coupon", item.getCode())
        }
        when (event) {
            Event.CALL -> {
                if (item != null) {
                    (item.item as? Site)?.apply {
                        contactPhone?.let { b.putString("ee_contact_phone", it) }
                    }
                }
            }
            else -> {}
        }
        return b
    }

    fun getFirebaseAnalytics(): FirebaseAnalytics {
        return firebaseAnalyticsLazy.value
    }

    fun logEvent(event: Event, item: ResourceItem?) {
        val bundle = Bundle()
        bundle.putAll(buildItemBundle(event, item))
        // The same bundle goes to all three sinks, in the order Firebase, app events, remote sink.
        getFirebaseAnalytics().logEvent(event.eventName, bundle)
        getAppEventsLogger().logEvent(event.eventName, bundle)
        remoteSink?.send(event.eventName, bundle)
    }

    fun logEventWithValues(event: Event, vararg values: String) {
        val bundle = Bundle()
        val valueBundle = Bundle()
        // The first value is stored as value and later ones as ee_param_ plus their index. For
        // example, ("a", "b", "c") gives value=a, ee_param_1=b and ee_param_2=c, and no values
        // give an empty bundle.
        values.forEachIndexed { index, value ->
            if (index == 0) {
                valueBundle.putString("value", value)
            } else {
                valueBundle.putString("ee_param_$index", value)
            }
        }
        bundle.putAll(valueBundle)
        getFirebaseAnalytics().logEvent(event.eventName, bundle)
        getAppEventsLogger().logEvent(event.eventName, bundle)
        remoteSink?.send(event.eventName, bundle)
    }

    fun logScreen(screen: Screen, bundle: Bundle?) {

        // Unmapped screens are dropped with a warning and reach no sink.
        if (screen == Screen.UNMAPPED) {
            timber.log.Timber.w("Not logging screen event as screen is unmapped")
            return
        }

        val screenBundle = Bundle()
        // Starts as the screen looked up by class name and may be refined from the arguments
        // below, to tell apart constants that share a class name.
        var screenOverride = screen
        var item: ResourceItem? = null

        bundle?.let {

            // Try and distinguish which type of Web screen
            if (screenOverride == Screen.WEB) {
                // The title argument is compared with the localised privacy and terms titles; a
                // missing or different title stays WEB.
                val title = it.getString(WebViewInfoFragment.Argument.TITLE.name)
                screenOverride = when {
                    title != null && title == StringUtils.getString(appContext, R.string.EE_PRIVACY_TITLE) -> Screen.PRIVACY
                    title != null && title == StringUtils.getString(appContext, R.string.EE_TS_AND_CS_TITLE) -> Screen.TERMS
                    else -> Screen.WEB
                }
            } else if (screenOverride == Screen.REGISTER) {
                // getBoolean gives false for a missing key, so arguments without the flag are
                // logged as REGISTER.
                screenOverride = if (it.getBoolean(FormFragment.ARGUMENT_EDIT_USER_PROFILE)) {
                    Screen.EDIT_PROFILE
                } else {
                    Screen.REGISTER
                }
            }

            // Only offer, scheme and site screens carry an item. The first nested Bundle met while
            // iterating the arguments is parsed into one, and the loop stops there.
            if (screenOverride == Screen.OFFER || screenOverride == Screen.SCHEME || screenOverride == Screen.SITE) {
                for (k in it.keySet()) {
                    val o: Any? = it[k]
                    if (o != null && Bundle::class.java.isAssignableFrom(o.javaClass)) {
                        val parsed = DisplayableBundler.fromBundle(o as Bundle)
                        item = parsed

                        // If the saved-items lookup throws, the exception is swallowed and item
                        // stays the parsed one.
                        try {
                            // Prefer the stored item matching the parsed one when it is available
                            if (!parsed.isSaved && (parsed.isOffer || parsed.isLoyaltyScheme)) {
                                val match = WhiteLabelApplication.get(appContext).myStuffListModel.getItems().firstOrNull { offer ->
                                    offer.matches(parsed)
                                }
                                if (match != null) {
                                    item = match
                                }
                            }
                        } catch (e: Exception) {
                        }

                        break
                    }
                }

                // Without an item, the screen is logged with only its path.
                if (item != null) {
                    screenBundle.putAll(buildItemBundle(null, item))
                }
            }
        }

        // Put last, under the same value key that logEventWithValues uses. For example, a WEB
        // screen whose title matches the privacy title is sent as ee_screen with value=privacy.
        screenBundle.putString("value", screenOverride.path)
        getFirebaseAnalytics().logEvent(Event.SCREEN.eventName, screenBundle)
        getAppEventsLogger().logEvent(Event.SCREEN.eventName, screenBundle)
        remoteSink?.send(Event.SCREEN.eventName, screenBundle)
    }

    /**
     * Goes only to Firebase, as its standard screen_view event, keyed by the activity's simple
     * class name with the screen path as value. Unmapped screens are skipped without a log.
     */
    fun logScreenView(activity: Activity, screen: Screen) {

        if (screen == Screen.UNMAPPED) {
            return
        }

        val bundle = Bundle()
        bundle.putString(activity.javaClass.simpleName, screen.path)
        getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
