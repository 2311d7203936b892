/*
 * Runs an action that starts the activity class given at construction, using an explicit intent
 * built from the base activity's application context. Any params passed to run are ignored.
 */
package org.geometerplus.android.fbreader;

import android.content.Intent;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

abstract class RunActivityAction extends FBAndroidAction {
	private final Class<?> myActivityClass;

	RunActivityAction(FBReader baseActivity, FBReaderApp fbreader, Class<?> activityClass) {
		super(baseActivity, fbreader);
		myActivityClass = activityClass;
	}

	@Override
	protected void run(Object... params) {
		BaseActivity.startActivity(
				new Intent(BaseActivity.getApplicationContext(), myActivityClass)
		);
	}
}
