package org.cocos2dx.cpp;

import com.norlerio.snowUtils.GplusActivity;

/**
 * The launcher activity: the game's cocos2d-x activity, with all its work in GplusActivity.
 */
public class AppActivity extends GplusActivity {
}
