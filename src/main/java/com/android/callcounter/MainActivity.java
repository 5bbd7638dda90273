package com.android.callcounter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends Activity implements View.OnClickListener {

	// Static so that DataBaseActivity's Clear Data can reset them: num1 went, num2 missed,
	// tv the percentage text, ytd the total.
	static TextView num1, num2, tv, ytd;
	Button btnWent, btnMissed, btnCallLog;
	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		num1 = (TextView) findViewById(R.id.num1);
		num2 = (TextView) findViewById(R.id.num2);
		tv = (TextView) findViewById(R.id.tv);
		ytd = (TextView) findViewById(R.id.ytd);
		btnWent = (Button) findViewById(R.id.btnWent);
		btnMissed = (Button) findViewById(R.id.btnMissed);
		btnCallLog = (Button) findViewById(R.id.btnCallLog);
		btnWent.setOnClickListener(this);
		btnMissed.setOnClickListener(this);
		btnCallLog.setOnClickListener(this);
		prefs = getSharedPreferences("CallCounter", MODE_PRIVATE);
		num1.setText(prefs.getString("went", "0"));
		num2.setText(prefs.getString("missed", "0"));
		showStatistics();
	}

	// tv and ytd stay empty while no call is counted
	public void showStatistics() {
		int went = Integer.parseInt(num1.getText().toString());
		int total = went + Integer.parseInt(num2.getText().toString());
		tv.setText(total == 0 ? "" : "Went On " + went * 100 / total + "% Of Calls");
		ytd.setText(total == 0 ? "" : "Total Calls: " + total);
	}

	public void onClick(View view)
	{
		if(view==btnWent || view==btnMissed)
		{
			TextView count = view==btnWent ? num1 : num2;
			count.setText(String.valueOf(Integer.parseInt(count.getText().toString()) + 1));
			showStatistics();
		}
		if(view==btnCallLog)
		{
			Intent i = new Intent(this, DataBaseActivity.class);
			i.putExtra("message", num2.getText().toString());
			i.putExtra("message1", num1.getText().toString());
			i.putExtra("message11", tv.getText().toString());
			startActivity(i);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		prefs.edit().putString("went", num1.getText().toString())
				.putString("missed", num2.getText().toString()).apply();
	}
}
