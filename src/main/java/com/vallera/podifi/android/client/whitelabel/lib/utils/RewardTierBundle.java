/*
 * Presents a reward tier stored in an Android Bundle through the RewardTier interface, reading
 * each value under an "rwt."-prefixed key when asked. Nested reward events are stored as
 * sub-bundles under numbered keys and rebuilt through DisplayableBundler.RewardEventBundler.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.RewardEvent;
import com.vallera.podifi.android.sdk.model.RewardTier;
import com.vallera.podifi.android.sdk.model.RewardTierType;

import java.util.ArrayList;
import java.util.List;

/**
 * Unbundles a reward tier bundle.
 */
public final class RewardTierBundle implements RewardTier {
    public final Bundle bundle;

    /**
     * Creates the reward tier unbundler as a RewardTier implementation.
     * @param bundle bundle holding the reward tier
     */
    public RewardTierBundle(final Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public List<RewardEvent> getRewardEvents() {
        final List<RewardEvent> rewardEvents = new ArrayList<>();
        // Reads rwt.rewardEvent0, rwt.rewardEvent1 and so on, and stops at the first missing
        // index. If index 1 is absent, events stored at 2 and above are not returned.
        for (int index = 0; ; index++) {
            final String key = "rwt.rewardEvent" + index;
            if (!bundle.containsKey(key)) {
                break;
            }
            rewardEvents.add(new DisplayableBundler.RewardEventBundler(bundle.getBundle(key)).rewardEvent);
        }
        return rewardEvents;
    }

    @Override
    public boolean isAutoTrigger() {
        // A missing key reads as false, the Bundle default.
        return bundle.getBoolean("rwt.autoTrigger");
    }

    @Override
    public String getName() {
        return bundle.getString("rwt.name");
    }

    @Override
    public String getRewardTierKey() {
        return bundle.getString("rwt.rewardTierKey");
    }

    @Override
    public RewardTierType getType() {
        RewardTierType rewardTierType = null;
        try {
            // valueOf throws both for an unknown name and for a missing (null) string. Either case
            // is logged and null is returned.
            rewardTierType = RewardTierType.valueOf(bundle.getString("rwt.type"));
        } catch (final Exception e) {
            timber.log.Timber.e(e, "Could not unbundle reward tier type");
        }
        return rewardTierType;
    }

    @Override
    public int getPointValue() {
        // A missing key reads as 0, the Bundle default.
        return bundle.getInt("rwt.pointValue");
    }
}
