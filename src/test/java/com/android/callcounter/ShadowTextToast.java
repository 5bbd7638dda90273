package com.android.callcounter;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

// Test-only shadow: the platform gives a text toast at target 29 its own view, which
// DataBaseActivity's messages restyle; Robolectric's ShadowToast gives none.
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// Delegating keeps Robolectric's record, so getTextOfLatestToast still works.
		Toast toast = ShadowToast.makeText(context, text, duration);
		// Gives the toast the platform's text view, which the activity restyles.
		toast.setView(ToastPresenter.getTextToastView(context, text));
		return toast;
	}
}
