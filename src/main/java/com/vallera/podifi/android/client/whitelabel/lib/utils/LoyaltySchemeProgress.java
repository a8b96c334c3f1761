/*
 * Works out everything in the constructor: it finds the largest REPEAT tier and uses its point
 * value as the cycle length, places the balance within that cycle, and sets flags for the first
 * and last point of a cycle. It also maps each tier's point value to its position in the list.
 * create returns null for a null scheme instead of building an instance.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.podifi.android.sdk.model.LoyaltySchemeState;
import com.vallera.podifi.android.sdk.model.RewardTier;
import com.vallera.podifi.android.sdk.model.RewardTierType;

import timber.log.Timber;

import java.util.HashMap;
import java.util.List;

/**
 * Works out where a loyalty scheme's balance stands within its highest repeating reward tier.
 */
public final class LoyaltySchemeProgress
{
	public final LoyaltyScheme scheme;
	/**
	 * Stays 0 when there is no REPEAT tier; in that case the totals stay 0 and every flag stays
	 * false.
	 */
	public int highestTierPoints = 0;
	public int pointsTotal = 0;
	public int lastPointsTotal = 0;
	public boolean atRoundStart = false;
	public boolean nearRoundEnd = false;
	public boolean closedAtRoundStart = false;
	public final HashMap tierIndexByPoints = new HashMap();

	public static LoyaltySchemeProgress create( LoyaltyScheme scheme )
	{
		return ( scheme != null ) ? new LoyaltySchemeProgress( scheme ) : null;
	}

	public LoyaltySchemeProgress( LoyaltyScheme scheme )
	{
		this.scheme = scheme;
		
		LoyaltySchemeBalance loyaltyPoints = this.scheme.getLoyaltyPoints();
		LoyaltySchemeState state = this.scheme.getState();

		if( !this.scheme.getRewardTiers().isEmpty() )
		{
			List<RewardTier> tiers = this.scheme.getRewardTiers();
					
			Timber.i( "Looking for highest points tier now" );
			
			RewardTier bestTier = null;
			for( int i = 0; i < tiers.size(); i++ )
			{
				RewardTier tier = tiers.get( i );
				
				RewardTierType type = tier.getType();
				if( type == RewardTierType.REPEAT )
				{
					// Because the comparison is strictly less-than, the first of several tiers
					// with equal point values is kept.
					if( ( bestTier == null ) || (bestTier.getPointValue() < tier.getPointValue() ) )
					{
						bestTier = tier;
					}
				}
			}
			
			highestTierPoints = bestTier != null ? bestTier.getPointValue() : 0;
			
			if( bestTier != null && highestTierPoints != 0 )
			{
				highestTierPoints = bestTier.getPointValue();
			
				Timber.i( "Reward tiers total points:" + highestTierPoints );
				Timber.i( "Balance points total:" + loyaltyPoints.getPointsTotal() );
				// With a 10-point tier, a balance of 25 gives a counter of 5, a balance of 30
				// gives 0 (atRoundStart), and a balance of 29 gives 9 (nearRoundEnd).
				int pointsRoundCounter = loyaltyPoints.getPointsTotal() % highestTierPoints;
				pointsTotal = loyaltyPoints.getPointsTotal();
				lastPointsTotal = loyaltyPoints.getPointsTotal();
				Timber.i( "Current validation round counter:" + pointsRoundCounter );
	
				// A zero balance also gives a counter of 0, but sets no flag, because positive
				// points are required.
				if( ( loyaltyPoints.getPointsTotal() > 0 ) && ( pointsRoundCounter == 0 ) )
				{
					atRoundStart = true;
				}
				else if( ( loyaltyPoints.getPointsTotal() > 0 ) && ( pointsRoundCounter == (highestTierPoints - 1 ) ) )
				{
					nearRoundEnd = true;
				}
	
				// This is checked on its own, so it is set together with atRoundStart whenever the
				// scheme is closed.
				if( ( state == LoyaltySchemeState.CLOSED ) && ( loyaltyPoints.getPointsTotal() > 0 ) && ( pointsRoundCounter == 0 ) )
				{
					closedAtRoundStart = true;
				}
			}
		}

		// Filled for every tier of any type, even when there is no REPEAT tier. A later tier with
		// the same point value overwrites the earlier index.
		List<RewardTier> tiers = this.scheme.getRewardTiers();
		for( int i = 0; i < tiers.size(); i++ )
		{
			RewardTier tier = tiers.get( i );
			tierIndexByPoints.put( tier.getPointValue(), i );
		}
	}
}
