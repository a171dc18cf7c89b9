/*
 * Stand-in for the IronSource mediation SDK: the integration check. With no adapters here it
 * only logs that it ran.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "stand-in: no network adapters to validate");
    }
}
