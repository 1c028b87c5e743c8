// Stand-in for the ad SDK's reward callback: called when a rewarded video has been watched.
package com.sportsgame.stgm;

import android.content.Context;

public interface RewardListener {
    void reward(Context context);
}
