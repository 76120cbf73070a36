package com.torvovex.textonvideo.text_on_vdeo;

import android.app.Activity;

/** The base of the app's screens: a plain Activity. */
public class BaseActivity extends Activity {
}
