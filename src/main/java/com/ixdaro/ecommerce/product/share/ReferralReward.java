/*
 * Read-only holder of a referral reward's title and description, exposed only through getters.
 */
package com.ixdaro.ecommerce.product.share;

public class ReferralReward {
    private String rewardTitle;
    private String rewardDescription;

    public String getRewardTitle() {
        return rewardTitle;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }
}
