// Stand-in for the ad SDK's exit dialog callback: called when the player confirms leaving.
package com.sportsgame.stgm.ads.dialog.listener;

public interface OnExitListener {
    void onExitEvent();
}
