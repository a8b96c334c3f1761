package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.sdk.model.Configuration;

import java.util.Map;

import forms.FormRequestBase;

/**
 * The app's stored settings: the configuration last loaded and how the consumer logged in.
 */
public final class AppPreferences {

    public static final String FACEBOOK_TOKEN_KEY = "facebook_token";
    public static final String FACEBOOK_LOGIN_KEY = "facebook_login";
    public static final String LOGIN_METHOD_KEY = "login_method";
    public static final String CONFIGURATION_KEY = "configuration";

    public final WhiteLabelApplication application;
    public final SharedPreferences sharedPreferences;

    /**
     * @param application the application whose preferences these are
     */
    public AppPreferences(final WhiteLabelApplication application) {
        this.application = application;
        this.sharedPreferences = application.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * @param facebookLogin whether the consumer logged in with Facebook
     */
    public void setFacebookLogin(final boolean facebookLogin) {
        sharedPreferences.edit().putBoolean(FACEBOOK_LOGIN_KEY, facebookLogin).apply();
    }

    /**
     * @param loginMethod how the consumer logged in: 0 none, 1 Facebook
     */
    public void setLoginMethod(final int loginMethod) {
        sharedPreferences.edit().putInt(LOGIN_METHOD_KEY, loginMethod).apply();
    }

    /**
     * Stores the configuration's values.
     *
     * @param configuration the configuration
     */
    public void saveConfiguration(final FormRequestBase configuration) {
        sharedPreferences.edit().putString(CONFIGURATION_KEY,
                GsonHolder.gson.toJson(configuration.data.getValues())).apply();
    }

    /**
     * @return the configuration stored, null when none is
     */
    public FormRequestBase loadConfiguration() {
        final String json = sharedPreferences.getString(CONFIGURATION_KEY, null);
        if (json == null) {
            return null;
        }
        final Map<String, Object> values = GsonHolder.gson.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        return new FormRequestBase(application, Configuration.get(values));
    }
}
