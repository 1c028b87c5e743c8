// Stand-in for the cocos2d-x engine's activity: the engine is not part of this project, and the
// game's Java side only needs an Activity to extend.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
