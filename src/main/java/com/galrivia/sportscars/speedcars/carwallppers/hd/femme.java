package com.galrivia.sportscars.speedcars.carwallppers.hd;

import android.app.Activity;

/**
 * Opened by checked's first button when neither category rule matches.
 */
public class femme extends Activity {
}
