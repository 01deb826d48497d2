// Stand-in for Google Mobile Ads, which can't be had here: the reward handed to onRewarded.
package com.google.android.gms.ads.reward;

/**
 * Empty here; the real interface offers getType and getAmount.
 */
public interface RewardItem {
}
