package com.helpers.perm;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permissions by request code: 2000 is storage (writing the sound file), 2001 is contacts
 * (reading the picked contact and writing its ringtone).
 */
public class UserPermisionsHelper {
	private final Activity activity;

	public UserPermisionsHelper(Activity activity) {
		this.activity = activity;
	}

	private static String[] dozvole(int kod) {
		if (kod == 2001)
			return new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS };
		return new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
	}

	/**
	 * Always granted below API 23, where permissions come with the install.
	 */
	public boolean CheckIfUserPermmisionGranted(int kod) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return true;
		for (String dozvola : dozvole(kod)) {
			if (activity.checkSelfPermission(dozvola) != PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}

	/**
	 * The caller keeps the pending action and retries it when the user returns.
	 */
	public void RequestUserPermission(int kod, String akcija) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			activity.requestPermissions(dozvole(kod), kod);
	}
}
