/* Stand-in for the Ogury / Presage ad SDK (not served by any registry): written from this app's calls; it serves no ads (loads report "not available", show does nothing, no reward ever). */
package io.presage.common.network.models;

/**
 * Reward of an opt-in video. The stand-in never grants a reward, so it never creates one.
 */
public final class RewardItem {

    private RewardItem() {
    }
}
