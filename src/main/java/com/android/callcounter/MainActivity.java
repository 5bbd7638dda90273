/*
 * Counts calls that were gone on or missed, one tap per call on two buttons, and shows the share
 * gone on and the total beneath. The two count TextViews are the only live copy of the counts:
 * clicks increment their text, showStatistics parses it back, and onPause writes it to
 * SharedPreferences, from which onCreate reloads it. The call-log button passes the counts and the
 * percentage text to DataBaseActivity as intent extras.
 */
package com.android.callcounter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends Activity implements View.OnClickListener {

	// Static so that DataBaseActivity's Clear Data can reset them.
	static TextView wentOnCall, missedCall, percentage, totalCalls;
	Button btnWent, btnMissed, btnCallLog;
	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Each onCreate reassigns the static views, so they always refer to the most recently
		// created MainActivity.
		wentOnCall = findViewById(R.id.num1);
		missedCall = findViewById(R.id.num2);
		percentage = findViewById(R.id.tv);
		totalCalls = findViewById(R.id.ytd);
		btnWent = findViewById(R.id.btnWent);
		btnMissed = findViewById(R.id.btnMissed);
		btnCallLog = findViewById(R.id.btnCallLog);
		btnWent.setOnClickListener(this);
		btnMissed.setOnClickListener(this);
		btnCallLog.setOnClickListener(this);
		// Counts are stored as strings under "went" and "missed"; the default "0" on first launch
		// keeps the parseInt calls in showStatistics valid.
		prefs = getSharedPreferences("CallCounter", MODE_PRIVATE);
		wentOnCall.setText(prefs.getString("went", "0"));
		missedCall.setText(prefs.getString("missed", "0"));
		showStatistics();
	}

	// percentage and totalCalls stay empty while no call is counted
	public void showStatistics() {
		// Both counts must be decimal integers in their TextViews. Integer division truncates: 2
		// gone on out of 3 gives 200 / 3 = 66%.
		int went = Integer.parseInt(wentOnCall.getText().toString());
		int total = went + Integer.parseInt(missedCall.getText().toString());
		percentage.setText(total == 0 ? "" : "Went On " + went * 100 / total + "% Of Calls");
		totalCalls.setText(total == 0 ? "" : "Total Calls: " + total);
	}

	public void onClick(View view)
	{
		if(view==btnWent || view==btnMissed)
		{
			TextView count = view==btnWent ? wentOnCall : missedCall;
			// The count is incremented through its displayed text, for example "4" becomes "5",
			// and the statistics are then recomputed.
			count.setText(String.valueOf(Integer.parseInt(count.getText().toString()) + 1));
			showStatistics();
		}
		if(view==btnCallLog)
		{
			Intent i = new Intent(this, DataBaseActivity.class);
			// Keys: "message" is missed, "message1" is went, "message11" is the percentage text,
			// which is empty while no call is counted.
			i.putExtra("message", missedCall.getText().toString());
			i.putExtra("message1", wentOnCall.getText().toString());
			i.putExtra("message11", percentage.getText().toString());
			startActivity(i);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on pause lets a recreated activity restore the counts in onCreate.
		prefs.edit().putString("went", wentOnCall.getText().toString())
				.putString("missed", missedCall.getText().toString()).apply();
	}
}
