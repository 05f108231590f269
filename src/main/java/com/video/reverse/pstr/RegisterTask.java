/*
 * Calls ServerUtilities.register in the background with GcmMainClass.name, GcmMainClass.email and
 * regId, then clears GcmMainClass.mRegisterTask on the UI thread so that a new task can be stored
 * there.
 */
package com.video.reverse.pstr;

import android.content.Context;
import android.os.AsyncTask;

final class RegisterTask extends AsyncTask<Void, Void, Void> {
	final Context context;
	final String regId;

	RegisterTask(Context context, String regId) {
		this.context = context;
		this.regId = regId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Register on our server
		ServerUtilities.register(context, GcmMainClass.name, GcmMainClass.email, regId);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		
		GcmMainClass.mRegisterTask = null;
		
	}

}
