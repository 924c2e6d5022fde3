/* Stand-in for the ad SDK's UnionDrawVideoAd (com.liquid.union): a draw-video ad in the feed. The
 * app only names the type, so the stand-in has no members. */
package com.liquid.union.sdk;

public class UnionDrawVideoAd {
}
