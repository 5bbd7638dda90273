/*
 * Robolectric tests of MainActivity cover counting, keeping the counts across a pause and a new
 * instance, the extras handed to the call log, and the reset done by the call log's clear data.
 * shown joins the static views of the latest MainActivity, and openCallLog builds a
 * DataBaseActivity from the intent the call-log button started.
 */
package com.android.callcounter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static String shown() {
		return MainActivity.wentOnCall.getText() + "|" + MainActivity.missedCall.getText() + "|"
				+ MainActivity.percentage.getText() + "|" + MainActivity.totalCalls.getText();
	}

	static DataBaseActivity openCallLog(MainActivity main) {
		main.btnCallLog.performClick();
		// Robolectric records the intent without starting the activity, so it is taken here and
		// launched by hand.
		Intent i = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(DataBaseActivity.class, i).setup().get();
	}

	@Test
	public void countsCallsAndKeepsThem() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().btnWent.performClick();
		controller.get().btnMissed.performClick();
		// 1 went and 1 missed give 100 / 2 = 50% of 2 calls.
		assertEquals("1|1|Went On 50% Of Calls|Total Calls: 2", shown());
		// Pausing writes the counts to preferences; the new instance reloads them and takes over
		// the static views.
		controller.pause();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("1|1|Went On 50% Of Calls|Total Calls: 2", shown());
	}

	@Test
	public void opensCallLogWithCounts() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DataBaseActivity log = openCallLog(main);
		log.callInfo.setText("12 Oak St");
		log.btnSave.performClick();
		// No call has been counted yet, so the empty percentage extra makes the save fail.
		assertEquals("You Didn't Enter A Call", DataBaseActivityTest.toast());
		main.btnWent.performClick();
		main.btnWent.performClick();
		main.btnWent.performClick();
		main.btnMissed.performClick();
		log = openCallLog(main);
		// After 3 went and 1 missed, 300 / 4 = 75%, and the new extras reflect it.
		assertEquals("1|3|Went On 75% Of Calls", log.missedCall.getText() + "|" + log.wentOnCall.getText()
				+ "|" + log.percentage.getText());
	}

	@Test
	public void clearDataResetsCounts() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().btnWent.performClick();
		openCallLog(controller.get()).btnClrData.performClick();
		DataBaseActivityTest.press(DialogInterface.BUTTON_POSITIVE);
		// Clear data resets the static views to zero. The pause then saves those zeros, so a fresh
		// instance shows them too.
		assertEquals("0|0||", shown());
		controller.pause();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("0|0||", shown());
	}
}
