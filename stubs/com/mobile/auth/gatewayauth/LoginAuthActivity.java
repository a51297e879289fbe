// Stand-in for the carrier number-auth SDK (com.mobile.auth.gatewayauth, not served by any registry): plain sign-in
// stand-in; it opens no auth page and reports the states the app waits for (by default "environment not available").
package com.mobile.auth.gatewayauth;

import android.app.Activity;

/** The SDK's auth page (never opened by the stand-in). */
public class LoginAuthActivity extends Activity {
}
