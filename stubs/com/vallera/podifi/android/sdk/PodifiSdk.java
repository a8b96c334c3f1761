// Stands in for the vendor SDK (not available): its client, doing the server's work itself.
package com.vallera.podifi.android.sdk;

import android.location.Location;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallera.podifi.android.sdk.message.DeleteConsumerMessage;
import com.vallera.podifi.android.sdk.message.DeleteLoyaltySchemeMessage;
import com.vallera.podifi.android.sdk.message.DeleteOfferMessage;
import com.vallera.podifi.android.sdk.message.DwellTimeMessage;
import com.vallera.podifi.android.sdk.message.IssueLoyaltySchemeMessage;
import com.vallera.podifi.android.sdk.message.IssueOfferMessage;
import com.vallera.podifi.android.sdk.message.LoginConsumerMessage;
import com.vallera.podifi.android.sdk.message.LogoutConsumerMessage;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.SearchResultMessage;
import com.vallera.podifi.android.sdk.message.SyncWithServerMessage;
import com.vallera.podifi.android.sdk.message.UpdateConsumerMessage;
import com.vallera.podifi.android.sdk.message.VerifyConsumerMessage;
import com.vallera.podifi.android.sdk.model.AccessToken;
import com.vallera.podifi.android.sdk.model.Beacon;
import com.vallera.podifi.android.sdk.model.Configuration;
import com.vallera.podifi.android.sdk.model.Consumer;
import com.vallera.podifi.android.sdk.model.ConsumerVerification;
import com.vallera.podifi.android.sdk.model.DwellTime;
import com.vallera.podifi.android.sdk.model.HeroImage;
import com.vallera.podifi.android.sdk.model.Invite;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.Offer;
import com.vallera.podifi.android.sdk.model.PushMessage;
import com.vallera.podifi.android.sdk.model.Search;
import com.vallera.podifi.android.sdk.model.SearchResourceTypes;
import com.vallera.podifi.android.sdk.model.Site;
import com.vallera.podifi.android.sdk.model.Tag;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's client. It answers every call to the given {@link MessageListener} on its own
 * background thread, one call after another, working on the content of content.json and on the
 * consumers it holds: registered consumers with their passwords, wallets, invites and dwell
 * times, and the one consumer logged in. Distances are in metres.
 */
public final class PodifiSdk {

    private static final ExecutorService SERVER = Executors.newSingleThreadExecutor(task -> {
        final Thread thread = new Thread(task, "podifi-sdk");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile boolean noConnectionForNextCall;

    private final Content content = Content.get();
    private final Map<String, Account> accounts = new HashMap<>();
    private Account loggedIn;

    /**
     * Makes the next call of any client answer that the server can't be reached (FAILED where its
     * answer has no such outcome). The call after it works again.
     *
     * @param noConnection true to fail the next call
     */
    public static void setNoConnectionForNextCall(final boolean noConnection) {
        noConnectionForNextCall = noConnection;
    }

    /** @return the configuration of the content */
    public Configuration getConfiguration() {
        return Configuration.get(JsonModel.GSON.fromJson(content.configuration,
                new TypeToken<Map<String, Object>>() { }.getType()));
    }

    /** @return the consumer logged in, null when none is */
    public synchronized Consumer getConsumer() {
        return loggedIn != null ? loggedIn.consumer : null;
    }

    /**
     * Searches the content, and the wallet when asked, as the search says: by kind, text, tags and
     * distance from its location (nearest first), one page of its size from its index.
     *
     * @param listener receives a {@link SearchResultMessage}
     * @param search the search
     */
    public void search(final MessageListener<? super SearchResultMessage> listener, final Search search) {
        answer(listener, offline -> offline
                ? new SearchResultMessage(SearchResultMessage.Type.FAILED_NO_CONNECTION, search, null)
                : new SearchResultMessage(SearchResultMessage.Type.SUCCESS, search, find(search)));
    }

    /**
     * Fetches every content and the wallet.
     *
     * @param listener receives a {@link SyncWithServerMessage}
     */
    public void syncWithServer(final MessageListener<? super SyncWithServerMessage> listener) {
        answer(listener, offline -> offline
                ? new SyncWithServerMessage(SyncWithServerMessage.Type.FAILED_NO_CONNECTION, null)
                : new SyncWithServerMessage(SyncWithServerMessage.Type.SUCCESS, everything()));
    }

    /**
     * Registers a consumer and logs them in.
     *
     * @param listener receives a {@link LoginConsumerMessage}, FAILED when the user name is taken
     *     or the user name or password is empty
     * @param consumer the new consumer
     * @param password their password
     */
    public void registerConsumer(final MessageListener<? super LoginConsumerMessage> listener,
            final Consumer consumer, final String password) {
        answer(listener, offline -> {
            if (offline) {
                return new LoginConsumerMessage(LoginConsumerMessage.Type.FAILED_NO_CONNECTION, null);
            }
            final String userName = consumer.getUserName();
            if (isBlank(userName) || isBlank(password) || accounts.containsKey(userName)) {
                return new LoginConsumerMessage(LoginConsumerMessage.Type.FAILED, null);
            }
            final Account account = new Account(consumer, password);
            accounts.put(userName, account);
            return login(account);
        });
    }

    /**
     * Logs a registered consumer in.
     *
     * @param listener receives a {@link LoginConsumerMessage}, FAILED_INVALID_CREDENTIALS for an
     *     unknown user name or a wrong password
     * @param userName the user name
     * @param password the password
     */
    public void loginConsumer(final MessageListener<? super LoginConsumerMessage> listener,
            final String userName, final String password) {
        answer(listener, offline -> {
            if (offline) {
                return new LoginConsumerMessage(LoginConsumerMessage.Type.FAILED_NO_CONNECTION, null);
            }
            final Account account = accounts.get(userName);
            if (account == null || account.password == null || !account.password.equals(password)) {
                return new LoginConsumerMessage(LoginConsumerMessage.Type.FAILED_INVALID_CREDENTIALS, null);
            }
            return login(account);
        });
    }

    /**
     * Logs in the consumer of a sign-in service's token; the first login with a token registers
     * its consumer, with the email of the account that the token was issued for (the token's last
     * part after a dot, in URL-safe Base64, as the sign-in services hand it on).
     *
     * @param listener receives a {@link LoginConsumerMessage}, FAILED_INVALID_ACCESS_TOKEN for an
     *     empty token or one without a service
     * @param token the token
     */
    public void loginConsumer(final MessageListener<? super LoginConsumerMessage> listener, final AccessToken token) {
        answer(listener, offline -> {
            if (offline) {
                return new LoginConsumerMessage(LoginConsumerMessage.Type.FAILED_NO_CONNECTION, null);
            }
            if (token == null || token.getType() == null || isBlank(token.getAccessToken())) {
                return new LoginConsumerMessage(LoginConsumerMessage.Type.FAILED_INVALID_ACCESS_TOKEN, null);
            }
            final String userName = token.getType().name().toLowerCase(Locale.ROOT) + ":" + token.getAccessToken();
            Account account = accounts.get(userName);
            if (account == null) {
                final String email = new String(Base64.getUrlDecoder().decode(
                        token.getAccessToken().substring(token.getAccessToken().lastIndexOf('.') + 1)), StandardCharsets.UTF_8);
                account = new Account(new Consumer.Builder().setUserName(userName).setEmail(email).build(), null);
                accounts.put(userName, account);
            }
            return login(account);
        });
    }

    /**
     * Logs the consumer out.
     *
     * @param listener receives a {@link LogoutConsumerMessage}, FAILED when no one is logged in
     */
    public void logout(final MessageListener<? super LogoutConsumerMessage> listener) {
        answer(listener, offline -> {
            if (offline || loggedIn == null) {
                return new LogoutConsumerMessage(LogoutConsumerMessage.Type.FAILED);
            }
            setLoggedIn(null);
            return new LogoutConsumerMessage(LogoutConsumerMessage.Type.SUCCESS);
        });
    }

    /**
     * Replaces the logged-in consumer's profile. A changed email or phone number is no longer
     * verified.
     *
     * @param listener receives an {@link UpdateConsumerMessage}, FAILED when no one is logged in
     *     or the new user name is empty or taken
     * @param consumer the new profile
     */
    public void updateConsumer(final MessageListener<? super UpdateConsumerMessage> listener, final Consumer consumer) {
        answer(listener, offline -> {
            final Account account = loggedIn;
            final String userName = consumer.getUserName();
            if (offline || account == null || isBlank(userName)
                    || (accounts.containsKey(userName) && accounts.get(userName) != account)) {
                return new UpdateConsumerMessage(UpdateConsumerMessage.Type.FAILED, null);
            }
            final Consumer old = account.consumer;
            accounts.remove(old.getUserName());
            accounts.put(userName, account);
            account.consumer = new Consumer.Builder(consumer)
                    .setEmailVerified(old.getEmailVerified() && same(old.getEmail(), consumer.getEmail()))
                    .setSmsVerified(old.getSmsVerified() && same(old.getPhoneNumber(), consumer.getPhoneNumber()))
                    .build();
            return new UpdateConsumerMessage(UpdateConsumerMessage.Type.SUCCESS, account.consumer);
        });
    }

    /**
     * Verifies the logged-in consumer's email address, which must be theirs, or phone number,
     * which becomes theirs.
     *
     * @param listener receives a {@link VerifyConsumerMessage}, FAILED when no one is logged in or
     *     the email address is not theirs
     * @param verification what to verify
     */
    public void verifyConsumer(final MessageListener<? super VerifyConsumerMessage> listener,
            final ConsumerVerification verification) {
        answer(listener, offline -> {
            final Account account = loggedIn;
            final Consumer.Builder builder = account != null ? new Consumer.Builder(account.consumer) : null;
            if (offline || builder == null) {
                return new VerifyConsumerMessage(VerifyConsumerMessage.Type.FAILED, verification);
            } else if (verification.getEmail() != null) {
                if (!verification.getEmail().equalsIgnoreCase(account.consumer.getEmail())) {
                    return new VerifyConsumerMessage(VerifyConsumerMessage.Type.FAILED, verification);
                }
                builder.setEmailVerified(true);
            } else {
                builder.setPhoneNumber(verification.getPhoneNumber()).setSmsVerified(true);
            }
            account.consumer = builder.build();
            return new VerifyConsumerMessage(VerifyConsumerMessage.Type.SUCCESS, verification);
        });
    }

    /**
     * Deletes the logged-in consumer and logs them out.
     *
     * @param listener receives a {@link DeleteConsumerMessage}, FAILED when no one is logged in
     */
    public void deleteConsumer(final MessageListener<? super DeleteConsumerMessage> listener) {
        answer(listener, offline -> {
            if (offline || loggedIn == null) {
                return new DeleteConsumerMessage(DeleteConsumerMessage.Type.FAILED);
            }
            accounts.remove(loggedIn.consumer.getUserName());
            setLoggedIn(null);
            return new DeleteConsumerMessage(DeleteConsumerMessage.Type.SUCCESS);
        });
    }

    /**
     * Issues an offer of the content to the logged-in consumer's wallet, with a new transaction
     * id.
     *
     * @param listener receives an {@link IssueOfferMessage}: FAILED_UNAUTHORIZED when no one is
     *     logged in, FAILED_NOT_FOUND for an offer not in the content, FAILED_ALREADY_ISSUED when
     *     it is in the wallet and can't be issued more than once
     * @param offer the offer
     */
    public void issueOffer(final MessageListener<? super IssueOfferMessage> listener, final Offer offer) {
        answer(listener, offline -> {
            if (offline) {
                return new IssueOfferMessage(IssueOfferMessage.Type.FAILED_NO_CONNECTION, offer);
            } else if (loggedIn == null) {
                return new IssueOfferMessage(IssueOfferMessage.Type.FAILED_UNAUTHORIZED, offer);
            }
            final JsonObject found = Content.find(content.offers, "offerKey", offer.getOfferKey());
            if (found == null) {
                return new IssueOfferMessage(IssueOfferMessage.Type.FAILED_NOT_FOUND, offer);
            } else if (!found.has("multiple") || !found.get("multiple").getAsBoolean()) {
                if (Content.find(loggedIn.offers, "offerKey", offer.getOfferKey()) != null) {
                    return new IssueOfferMessage(IssueOfferMessage.Type.FAILED_ALREADY_ISSUED, offer);
                }
            }
            final JsonObject issued = found.deepCopy();
            issued.addProperty("transactionId", UUID.randomUUID().toString());
            issued.addProperty("status", "ACTIVE");
            loggedIn.offers.add(issued);
            return new IssueOfferMessage(IssueOfferMessage.Type.SUCCESS, JsonModel.wrap(Offer.class, issued));
        });
    }

    /**
     * Adds a loyalty scheme of the content to the logged-in consumer's wallet, with an empty
     * balance.
     *
     * @param listener receives an {@link IssueLoyaltySchemeMessage}: FAILED when no one is logged
     *     in or the scheme is not in the content, FAILED_ALREADY_EXISTS when it is in the wallet
     * @param loyaltyScheme the loyalty scheme
     */
    public void issueLoyaltyScheme(final MessageListener<? super IssueLoyaltySchemeMessage> listener,
            final LoyaltyScheme loyaltyScheme) {
        answer(listener, offline -> {
            final String key = loyaltyScheme.getLoyaltySchemeKey();
            final JsonObject found = Content.find(content.loyaltySchemes, "loyaltySchemeKey", key);
            if (offline) {
                return new IssueLoyaltySchemeMessage(IssueLoyaltySchemeMessage.Type.FAILED_NO_CONNECTION, loyaltyScheme);
            } else if (loggedIn == null || found == null) {
                return new IssueLoyaltySchemeMessage(IssueLoyaltySchemeMessage.Type.FAILED, loyaltyScheme);
            } else if (Content.find(loggedIn.loyaltySchemes, "loyaltySchemeKey", key) != null) {
                return new IssueLoyaltySchemeMessage(IssueLoyaltySchemeMessage.Type.FAILED_ALREADY_EXISTS, loyaltyScheme);
            }
            return new IssueLoyaltySchemeMessage(IssueLoyaltySchemeMessage.Type.SUCCESS,
                    JsonModel.wrap(LoyaltyScheme.class, issue(found)));
        });
    }

    /** Puts a copy of the scheme, with an empty balance and history, in the logged-in consumer's wallet. */
    private JsonObject issue(final JsonObject loyaltyScheme) {
        final JsonObject balance = new JsonObject();
        balance.addProperty("transactionId", UUID.randomUUID().toString());
        balance.addProperty("pointsTotal", 0);
        balance.add("stampCollection", new JsonArray());
        final JsonObject issued = loyaltyScheme.deepCopy();
        issued.add("loyaltyPoints", balance);
        issued.add("transactionHistory", new JsonArray());
        loggedIn.loyaltySchemes.add(issued);
        return issued;
    }

    /**
     * Deletes an offer from the logged-in consumer's wallet: the one of its transaction id, or
     * else the first of its key.
     *
     * @param listener receives a {@link DeleteOfferMessage}, FAILED when no one is logged in or
     *     the offer is not in the wallet
     * @param offer the offer
     */
    public void deleteOffer(final MessageListener<? super DeleteOfferMessage> listener, final Offer offer) {
        answer(listener, offline -> {
            if (offline) {
                return new DeleteOfferMessage(DeleteOfferMessage.Type.FAILED_NO_CONNECTION, offer);
            }
            JsonObject issued = null;
            if (loggedIn != null) {
                issued = offer.getTransactionId() != null
                        ? Content.find(loggedIn.offers, "transactionId", offer.getTransactionId())
                        : Content.find(loggedIn.offers, "offerKey", offer.getOfferKey());
            }
            if (issued == null) {
                return new DeleteOfferMessage(DeleteOfferMessage.Type.FAILED, offer);
            }
            loggedIn.offers.remove(issued);
            return new DeleteOfferMessage(DeleteOfferMessage.Type.SUCCESS, offer);
        });
    }

    /**
     * Deletes a loyalty scheme from the logged-in consumer's wallet.
     *
     * @param listener receives a {@link DeleteLoyaltySchemeMessage}, FAILED when no one is logged
     *     in or the scheme is not in the wallet
     * @param loyaltyScheme the loyalty scheme
     */
    public void deleteLoyaltyScheme(final MessageListener<? super DeleteLoyaltySchemeMessage> listener,
            final LoyaltyScheme loyaltyScheme) {
        answer(listener, offline -> {
            if (offline) {
                return new DeleteLoyaltySchemeMessage(DeleteLoyaltySchemeMessage.Type.FAILED_NO_CONNECTION, loyaltyScheme);
            }
            final JsonObject issued = loggedIn == null ? null
                    : Content.find(loggedIn.loyaltySchemes, "loyaltySchemeKey", loyaltyScheme.getLoyaltySchemeKey());
            if (issued == null) {
                return new DeleteLoyaltySchemeMessage(DeleteLoyaltySchemeMessage.Type.FAILED, loyaltyScheme);
            }
            loggedIn.loyaltySchemes.remove(issued);
            return new DeleteLoyaltySchemeMessage(DeleteLoyaltySchemeMessage.Type.SUCCESS, loyaltyScheme);
        });
    }

    /**
     * Creates an invite of the logged-in consumer.
     *
     * @param listener receives a {@link SearchResultMessage} whose result holds the consumer's
     *     invites, FAILED when no one is logged in
     * @param text the invite's text
     */
    public void createInvite(final MessageListener<? super SearchResultMessage> listener, final String text) {
        answer(listener, offline -> {
            if (offline) {
                return new SearchResultMessage(SearchResultMessage.Type.FAILED_NO_CONNECTION, null, null);
            } else if (loggedIn == null) {
                return new SearchResultMessage(SearchResultMessage.Type.FAILED, null, null);
            }
            final JsonObject invite = new JsonObject();
            invite.addProperty("inviteKey", UUID.randomUUID().toString());
            invite.addProperty("message", text);
            invite.addProperty("createdOn", now());
            loggedIn.invites.add(invite);
            final List<Invite> invites = new ArrayList<>();
            for (final JsonObject item : loggedIn.invites) {
                invites.add(JsonModel.wrap(Invite.class, item));
            }
            return new SearchResultMessage(SearchResultMessage.Type.SUCCESS, null, new SearchResultMessage.Result(
                    List.of(), List.of(), List.of(), List.of(), List.of(), List.of(), invites));
        });
    }

    /**
     * Records the logged-in consumer's entry to or exit from a site.
     *
     * @param listener receives a {@link DwellTimeMessage} with the site's beacon, FAILED when the
     *     content has no beacon at that site
     * @param dwellTime the dwell time
     */
    public void reportDwellTime(final MessageListener<? super DwellTimeMessage> listener, final DwellTime dwellTime) {
        answer(listener, offline -> {
            final JsonObject beacon = Content.find(content.beacons, "siteKey", String.valueOf(dwellTime.getSiteKey()));
            if (offline) {
                return new DwellTimeMessage(DwellTimeMessage.Type.FAILED_NO_CONNECTION, dwellTime, null);
            } else if (beacon == null) {
                return new DwellTimeMessage(DwellTimeMessage.Type.FAILED, dwellTime, null);
            }
            if (loggedIn != null) {
                loggedIn.dwellTimes.add(dwellTime);
            }
            return new DwellTimeMessage(DwellTimeMessage.Type.SUCCESS, dwellTime, JsonModel.wrap(Beacon.class, beacon));
        });
    }

    /** @return the content's beacons, each at its site's location */
    public List<Beacon> getBeacons() {
        final List<Beacon> beacons = new ArrayList<>();
        for (final JsonObject beacon : content.beacons) {
            beacons.add(JsonModel.wrap(Beacon.class, beacon));
        }
        return beacons;
    }

    /** @return the dwell times the logged-in consumer reported, oldest first; none when nobody is */
    public synchronized List<DwellTime> getDwellTimes() {
        return loggedIn != null ? new ArrayList<>(loggedIn.dwellTimes) : new ArrayList<>();
    }

    /**
     * Applies a push to the logged-in consumer's wallet: "offerKey" issues that offer (a new
     * offer), "loyaltySchemeKey" issues that scheme when the wallet has none (a new stamp card)
     * and with "points" adds the points at "siteKey" to its balance (a stamp collected). Then answers as {@link #syncWithServer}.
     *
     * @param listener receives a {@link SyncWithServerMessage}
     * @param push the push
     */
    public void handlePush(final MessageListener<? super SyncWithServerMessage> listener, final PushMessage push) {
        answer(listener, offline -> {
            if (offline) {
                return new SyncWithServerMessage(SyncWithServerMessage.Type.FAILED_NO_CONNECTION, null);
            }
            final Map<String, String> data = push.getData();
            if (loggedIn != null && data.containsKey("offerKey")) {
                final JsonObject offer = Content.find(content.offers, "offerKey", data.get("offerKey"));
                if (offer != null && Content.find(loggedIn.offers, "offerKey", data.get("offerKey")) == null) {
                    final JsonObject issued = offer.deepCopy();
                    issued.addProperty("transactionId", UUID.randomUUID().toString());
                    issued.addProperty("status", "ACTIVE");
                    loggedIn.offers.add(issued);
                }
            }
            JsonObject scheme = loggedIn == null || !data.containsKey("loyaltySchemeKey") ? null
                    : Content.find(loggedIn.loyaltySchemes, "loyaltySchemeKey", data.get("loyaltySchemeKey"));
            final JsonObject newScheme = loggedIn == null || scheme != null || !data.containsKey("loyaltySchemeKey") ? null
                    : Content.find(content.loyaltySchemes, "loyaltySchemeKey", data.get("loyaltySchemeKey"));
            if (newScheme != null) {
                scheme = issue(newScheme);
            }
            if (scheme != null && data.containsKey("points")) {
                final JsonObject balance = scheme.getAsJsonObject("loyaltyPoints");
                final int points = Integer.parseInt(data.get("points"));
                final int total = balance.get("pointsTotal").getAsInt();
                balance.addProperty("pointsTotal", total + points);
                for (int stamp = total + 1; stamp <= total + points; stamp++) {
                    final JsonObject collected = new JsonObject();
                    collected.addProperty("collected", true);
                    collected.addProperty("stamp", stamp);
                    collected.add("site", Content.find(content.sites, "siteKey", String.valueOf(data.get("siteKey"))));
                    balance.getAsJsonArray("stampCollection").add(collected);
                }
                final JsonObject transaction = new JsonObject();
                transaction.addProperty("key", UUID.randomUUID().toString());
                transaction.addProperty("transactionDate", now());
                transaction.addProperty("value", points);
                transaction.addProperty("site", data.get("siteKey"));
                scheme.getAsJsonArray("transactionHistory").add(transaction);
            }
            return new SyncWithServerMessage(SyncWithServerMessage.Type.SUCCESS, everything());
        });
    }

    private <T> void answer(final MessageListener<? super T> listener, final Server<T> work) {
        final boolean offline = noConnectionForNextCall;
        noConnectionForNextCall = false;
        SERVER.execute(() -> {
            final T message;
            synchronized (this) {
                message = work.answer(offline);
            }
            listener.onMessage(message);
        });
    }

    private LoginConsumerMessage login(final Account account) {
        setLoggedIn(account);
        return new LoginConsumerMessage(LoginConsumerMessage.Type.SUCCESS, account.consumer);
    }

    private synchronized void setLoggedIn(final Account account) {
        loggedIn = account;
    }

    private SearchResultMessage everything() {
        return new SearchResultMessage(SearchResultMessage.Type.SUCCESS, null, find(new Search.Builder().build()));
    }

    private SearchResultMessage.Result find(final Search search) {
        final Set<SearchResourceTypes> types = search.getTypes().isEmpty()
                ? EnumSet.allOf(SearchResourceTypes.class) : search.getTypes();
        final List<Site> sites = new ArrayList<>();
        if (types.contains(SearchResourceTypes.SITE)) {
            for (final JsonObject site : page(near(matching(content.sites, search, false, "siteKey", "name", "description"), search), search)) {
                sites.add(JsonModel.wrap(Site.class, site));
            }
        }
        final List<Object> nearby = new ArrayList<>();
        if (types.contains(SearchResourceTypes.NEARBY)) {
            final List<JsonObject> items = new ArrayList<>(matching(content.offers, search, true, "offerKey", "name", "description"));
            items.addAll(matching(content.loyaltySchemes, search, true, "loyaltySchemeKey", "name", "description"));
            nearby.addAll(models(page(near(items, search), search)));
        }
        final List<Tag> tags = new ArrayList<>();
        if (types.contains(SearchResourceTypes.TAG)) {
            for (final JsonObject tag : matching(content.tags, search, false, "tagKey", "name")) {
                tags.add(JsonModel.wrap(Tag.class, tag));
            }
        }
        final List<Object> wallet = new ArrayList<>();
        if (types.contains(SearchResourceTypes.WALLET) && loggedIn != null) {
            wallet.addAll(models(matching(loggedIn.offers, search, true, "offerKey", "name", "description")));
            wallet.addAll(models(matching(loggedIn.loyaltySchemes, search, true, "loyaltySchemeKey", "name", "description")));
        }
        return new SearchResultMessage.Result(sites, nearby, tags,
                images(types.contains(SearchResourceTypes.HERO_IMAGE), content.heroImages, search),
                images(types.contains(SearchResourceTypes.MENU_IMAGE), content.menuImages, search),
                wallet, List.of());
    }

    private static List<HeroImage> images(final boolean wanted, final List<JsonObject> images, final Search search) {
        final List<HeroImage> found = new ArrayList<>();
        if (wanted) {
            for (final JsonObject image : matching(images, search, false, "heroImageKey", "screenTitle", "resource")) {
                found.add(JsonModel.wrap(HeroImage.class, image));
            }
        }
        return found;
    }

    private static List<Object> models(final List<JsonObject> items) {
        final List<Object> models = new ArrayList<>();
        for (final JsonObject item : items) {
            models.add(item.has("offerKey") ? JsonModel.wrap(Offer.class, item) : JsonModel.wrap(LoyaltyScheme.class, item));
        }
        return models;
    }

    /** The items whose named members contain the search's text, and, if asked, carry one of its tags. */
    private static List<JsonObject> matching(final List<JsonObject> items, final Search search,
            final boolean tagged, final String... members) {
        final String text = search.getSearchText() != null ? search.getSearchText().toLowerCase(Locale.ROOT) : "";
        final List<JsonObject> found = new ArrayList<>();
        for (final JsonObject item : items) {
            boolean matches = text.isEmpty();
            for (final String member : members) {
                final JsonElement value = item.get(member);
                matches |= value != null && !value.isJsonNull() && value.getAsString().toLowerCase(Locale.ROOT).contains(text);
            }
            if (tagged && !search.getTags().isEmpty()) {
                boolean hasTag = false;
                for (final JsonElement key : item.has("tagKeys") ? item.getAsJsonArray("tagKeys") : new JsonArray()) {
                    hasTag |= search.getTags().contains(key.getAsString());
                }
                matches &= hasTag;
            }
            if (matches) {
                found.add(item);
            }
        }
        return found;
    }

    /** The items within the search's distance from its location, nearest first. */
    private static List<JsonObject> near(final List<JsonObject> items, final Search search) {
        final Location from = search.getLocation();
        if (from == null) {
            return items;
        }
        final Map<JsonObject, Float> distances = new HashMap<>();
        final List<JsonObject> found = new ArrayList<>();
        for (final JsonObject item : items) {
            final JsonObject at = item.getAsJsonObject("location");
            if (at != null) {
                final float[] metres = new float[1];
                Location.distanceBetween(from.getLatitude(), from.getLongitude(),
                        at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble(), metres);
                if (search.getDistance() <= 0 || metres[0] <= search.getDistance()) {
                    distances.put(item, metres[0]);
                    found.add(item);
                }
            }
        }
        found.sort(Comparator.comparing(distances::get));
        return found;
    }

    private static List<JsonObject> page(final List<JsonObject> items, final Search search) {
        final int from = Math.min(Math.max(search.getFrom(), 0), items.size());
        final int to = search.getSize() > 0 ? Math.min(from + search.getSize(), items.size()) : items.size();
        return items.subList(from, to);
    }

    private static boolean isBlank(final String value) {
        return value == null || value.trim().isEmpty();
    }

    private static boolean same(final String one, final String other) {
        return one == null ? other == null : one.equals(other);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** One call's work on the server, answering whether or not it could be reached. */
    private interface Server<T> {
        T answer(boolean offline);
    }

    /** A registered consumer with their password, wallet, invites and dwell times. */
    private static final class Account {
        private Consumer consumer;
        private final String password;
        private final List<JsonObject> offers = new ArrayList<>();
        private final List<JsonObject> loyaltySchemes = new ArrayList<>();
        private final List<JsonObject> invites = new ArrayList<>();
        private final List<DwellTime> dwellTimes = new ArrayList<>();

        private Account(final Consumer consumer, final String password) {
            this.consumer = consumer;
            this.password = password;
        }
    }
}
