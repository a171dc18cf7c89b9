package com.helpers.perm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.selrirel.textmessagetones.R;

/**
 * Setting a default ringtone needs the modify-system-settings permission, which only the system's
 * own screen grants.
 */
public class UserWriteSettingsHelper {
	private final Activity activity;
	private boolean imaDozvolu;

	public UserWriteSettingsHelper(Activity activity) {
		this.activity = activity;
		setWriteSettingsCurrentState();
	}

	public boolean doesAppHasWritePermissions() {
		return imaDozvolu;
	}

	/**
	 * Re-reads the state, for when the user comes back from the system's screen.
	 */
	public void setWriteSettingsCurrentState() {
		imaDozvolu = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity);
	}

	/**
	 * Explains why the permission is needed and opens the system's screen for this app.
	 */
	public void ShowExplenationDialogForRequest(String akcija) {
		new AlertDialog.Builder(activity)
				.setMessage(R.string.write_settings_explanation)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
								Uri.parse("package:" + activity.getPackageName())));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
