// Stand-in for the ad SDK's banner placements.
package com.sportsgame.stgm.ads;

public enum AdBannerType {
    CENTER_BOTTOM
}
