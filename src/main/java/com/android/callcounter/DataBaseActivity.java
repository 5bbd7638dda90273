/*
 * Records and manages call entries in a private SQLite table named calls, pairing the
 * went-on-call, missed-call and percentage texts handed in by the starting intent with an address,
 * notes and a chosen date. onCreate binds the views, routes the seven action buttons to one
 * onClick dispatcher and makes sure the table exists, so every later handler relies on db being
 * open. Lookups by id or address fill the form and swap Save for Modify, and clearText swaps them
 * back. Save, Modify and the full reset open MainActivity, and the reset also writes straight into
 * MainActivity's static statistic views. The year, month and day fields are shared by the date
 * text, the picker dialog and clearText.
 */
package com.android.callcounter;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class DataBaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Opened in onCreate and closed in onDestroy; every query and write in the click handlers goes
	 * through this one handle.
	 */
	SQLiteDatabase db;
	/**
	 * Shows the date as month-day-year with a trailing space, and that exact string is what gets
	 * stored in the date column; for example, month index 11 and day 9 give "12-9-" followed by
	 * the year and a space.
	 */
	TextView date;
	TextView percentage;
	TextView missedCall;
	TextView wentOnCall;
	/**
	 * idNum holds the entry id that view-by-id reads and that Modify uses as the key of its
	 * UPDATE.
	 */
	EditText notes, callInfo, idNum;
	Button btnSave, btnDelete, btnModify, btnView, btnViewAll, btnViewById, btnClrData;

	/**
	 * These hold a zero-based month as Calendar reports it. They start at today, are replaced by
	 * the picker and are reused by clearText, so clearing the form restores the last picked date
	 * rather than today.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Passed to showDialog and matched in onCreateDialog to decide which dialog to build.
	 */
	static final int DATE_DIALOG_ID = 999;

	// Activity starting, getting references to items on layout
    @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_data_base);
			// Must run before addListenerOnButton, because it assigns the date view that the
			// listener is attached to.
			setCurrentDateOnView();
			addListenerOnButton();
			callInfo = findViewById(R.id.callInfo);
			callInfo.requestFocus();
			// Forces the soft keyboard open so the address field focused just above can be typed
			// into at once.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
			notes = findViewById(R.id.callNotes);
			idNum = findViewById(R.id.etIdNum);
			wentOnCall = findViewById(R.id.wentOnCall);
			missedCall = findViewById(R.id.missedCall);
			percentage = findViewById(R.id.callPercent);
			btnSave = findViewById(R.id.btnAdd);
			btnDelete = findViewById(R.id.btnDelete);
			btnModify = findViewById(R.id.btnModify);
			btnView = findViewById(R.id.btnView);
			btnViewAll = findViewById(R.id.btnViewAll);
			btnViewById = findViewById(R.id.btnViewById);
			btnClrData = findViewById(R.id.btnClrData);
			// The starting intent must carry extras with keys "message", "message1" and
			// "message11"; these fill the missed, went and percentage views that Save later
			// stores.
			Bundle bundle = getIntent().getExtras();
			missedCall.setText(bundle.getString("message"));
			wentOnCall.setText(bundle.getString("message1"));
			percentage.setText(bundle.getString("message11"));
			// Modify stays hidden until a lookup by id or address loads an existing record.
			btnModify.setVisibility(View.INVISIBLE);
			btnSave.setOnClickListener(this);
			btnDelete.setOnClickListener(this);
			btnModify.setOnClickListener(this);
			btnView.setOnClickListener(this);
			btnViewAll.setOnClickListener(this);
			btnViewById.setOnClickListener(this);
			btnClrData.setOnClickListener(this);	
			// The columns are created in the order id, address, notes, percentage, went, missed,
			// date. Every index-based getString below depends on it: 0 is id, 1 address, 2 notes,
			// 3 percentage, 4 went, 5 missed and 6 date.
			db = openOrCreateDatabase("CallDB", Context.MODE_PRIVATE, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS calls" +
					"(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, address VARCHAR, notes VARCHAR, percentage VARCHAR,went VARCHAR, missed VARCHAR, date VARCHAR);");
		}

	@Override
	protected void onDestroy() {
		// Closed here because the handle lives as long as the activity.
		db.close();
		super.onDestroy();
	}

	// display current date both on the text view and the Date Picker when the application starts.
	public void setCurrentDateOnView() {		
		date = findViewById(R.id.date);
		// Seeds the fields from the current moment in the default time zone.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);					
		// set current date into textview
		date.setText(new StringBuilder()			
				// Month is 0 based, just add 1
				.append(month + 1).append("-").append(day).append("-")
				.append(year).append(" "));
	}

	public void addListenerOnButton() {
		date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// showDialog passes this id to onCreateDialog, which builds the date picker.
				showDialog(DATE_DIALOG_ID);
			}

		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than DATE_DIALOG_ID yields null, so no dialog is shown.
		switch (id) {
		// The picker opens on the stored year, month and day fields, not necessarily today.
		case DATE_DIALOG_ID:
			// set date picker as current date		
			return new DatePickerDialog(this, datePickerListener, 
					year, month,day);
		}
		return null;
	}
	/**
	 * Writes the pick back into the shared fields, so a later Save stores it and clearText
	 * redisplays it.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener 
	= new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// selectedMonth is zero-based like Calendar, hence the month + 1 when the text is
			// built.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into textview		
			date.setText(new StringBuilder().append(month + 1)
					.append("-").append(day).append("-").append(year)
					.append(" "));
		}
	};

			// All button clicks are here
		public void onClick(View view)
	{
		// Query call info in the database by id
		if(view==btnViewById)
		{
			// Checks the 'view by id' edit text
			if(idNum.getText().toString().trim().length()==0)
			{
				// An empty id field only prompts for input and returns before any query runs.
				idNum.setVisibility(View.VISIBLE);
				idNum.requestFocus();
				Toast ToastMessage = Toast.makeText(this, "      PLease Enter Entry Id Number      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
				return;
			}
			// The id text is bound as a parameter and matched against the primary key; at most one
			// row can match.
			Cursor c=db.rawQuery("SELECT * FROM calls WHERE id=?", new String[]{idNum.getText().toString()});
			if(c.moveToFirst())
			{
				// Index 1 is address and index 6 is date, following the column order created in
				// onCreate; index 0 is skipped because idNum already shows it.
				callInfo.setText(c.getString(1));
				notes.setText(c.getString(2));
				percentage.setText(c.getString(3));
				wentOnCall.setText(c.getString(4));
				missedCall.setText(c.getString(5));
				date.setText(c.getString(6));
				// A loaded record puts the form in edit mode: Save is hidden and Modify shown, so
				// the next action updates this row by id.
				btnSave.setVisibility(View.INVISIBLE);
				btnModify.setVisibility(View.VISIBLE);
			}
			else
			{
				Toast ToastMessage = Toast.makeText(this, "      Invalid Id Number      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
				// On a miss, notes, address and percentage are blanked, while went, missed and
				// date keep their previous text.
				notes.setText("");
				callInfo.setText("");
				percentage.setText("");
			}
			c.close();

		}

		//	Adds the call info to the database, specifies what to do if a 'you didn't enter a call' or when no 
		//  address has been entered
		if(view==btnSave)
		{
			// 	Check if no percentage info
			if(percentage.getText().toString().trim().length()==0)
			{
				// An empty percentage means no call statistics reached the form, either from the
				// intent or from a lookup, so there is nothing to save.
				Toast ToastMessage = Toast.makeText(this, "      You Didn't Enter A Call      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
				return;
			}	
			else if(callInfo.getText().toString().trim().length()==0||date.getText().toString().trim().length()==0)
			{
				Toast ToastMessage = Toast.makeText(this, "      PLease Enter Address      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
				return;
			}

			// The null id lets AUTOINCREMENT assign the next key; the six bound values follow
			// column order: address, notes, percentage, went, missed, date.
			db.execSQL("INSERT INTO calls VALUES(null,?,?,?,?,?,?);",
					new Object[]{
					callInfo.getText().toString(),
					notes.getText().toString(),
					percentage.getText().toString(),
					wentOnCall.getText().toString(),
					missedCall.getText().toString(),
					date.getText().toString()});
			Toast ToastMessage = Toast.makeText(this, "      Call Information Saved!      ", Toast.LENGTH_LONG);
			ToastMessage.setGravity(Gravity.CENTER, 0, 0);
			View view1 = ToastMessage.getView();
			view1.setBackgroundResource(R.drawable.shape7);
			ToastMessage.show();
			clearText();
			// Starting MainActivity and then finishing removes this screen from the back stack
			// after a successful save.
			startActivity(new Intent(this, MainActivity.class));
			this.finish();
		}
		//	Delete record by address
		if(view==btnDelete)
		{
			if(callInfo.getText().toString().trim().length()==0)
			{
				Toast ToastMessage = Toast.makeText(this, "      PLease Enter Address      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
				return;
			}			
			// The stored address is compared exactly as typed; trim is used only for the emptiness
			// test above. The confirmation opens only if at least one row matches.
			Cursor c=db.rawQuery("SELECT * FROM calls WHERE address=?", new String[]{callInfo.getText().toString()});
			if(c.moveToFirst())
			{
				deleteMessage();
			}
			else
			{
				Toast ToastMessage = Toast.makeText(this, "      Invalid Address      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
			}
			c.close();
		}
		//	Update call info 
		if(view==btnModify)
		{
			if(callInfo.getText().toString().trim().length()==0)
			{
				Toast ToastMessage = Toast.makeText(this, "      Please Enter Address      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
				return;
			}			
			// The address check above only rejects an empty address field; the row to update is
			// found by the id in idNum, which a prior lookup fills.
			Cursor c=db.rawQuery("SELECT * FROM calls WHERE id=?", new String[]{idNum.getText().toString()});
			if(c.moveToFirst())
			{
				// The values are bound in SET order, with the id last for the WHERE clause, so the
				// address itself can also be changed here.
				db.execSQL("UPDATE calls SET notes=?,percentage=?,went=?,missed=?,date=?,address=? WHERE id=?",
						new Object[]{notes.getText().toString(),
						percentage.getText().toString(),
						wentOnCall.getText().toString(),
						missedCall.getText().toString(),
						date.getText().toString(),
						callInfo.getText().toString(),
						idNum.getText().toString()});
				Toast ToastMessage = Toast.makeText(this, "      Record Has Been Updated!      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
				clearText();

				startActivity(new Intent(this, MainActivity.class));
				this.finish();
			}
			else
			{
				Toast ToastMessage = Toast.makeText(this, "      Invalid Address      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
			}		
			c.close();
		}
		// Query call info in the database by address
		if(view==btnView)
		{
			// Checks the address edit text
			if(callInfo.getText().toString().trim().length()==0)
			{
				Toast ToastMessage = Toast.makeText(this, "      Please Enter Address      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
				callInfo.requestFocus();
				return;
			}			

			Cursor c=db.rawQuery("SELECT * FROM calls WHERE address=?", new String[]{callInfo.getText().toString()});
			// When several entries share an address, moveToLast loads the final row of the cursor
			// and copies its id into idNum, so Modify targets that row.
			if(c.moveToLast())
			{				
				idNum.setText(c.getString(0));
				notes.setText(c.getString(2));
				percentage.setText(c.getString(3));
				wentOnCall.setText(c.getString(4));
				missedCall.setText(c.getString(5));
				date.setText(c.getString(6));
				btnSave.setVisibility(View.INVISIBLE);
				btnModify.setVisibility(View.VISIBLE);
			}
			else
			{
				Toast ToastMessage = Toast.makeText(this, "      Invalid Address      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
				notes.setText("");
				idNum.setText("");
				percentage.setText("");
			}		
			c.close();
		}
		//	Deletes your call info completely, plus resets all other statistics
		if(view==btnClrData)
		{
			deleteDatabaseMessage();
		}
		//	View all entries in database
		if(view==btnViewAll)
		{          
			// AUTOINCREMENT ids grow with each insert, so descending id lists the newest entries
			// first.
			Cursor c=db.rawQuery("SELECT * FROM calls Order BY id DESC", null); 			
			// An empty table closes the cursor and shows an error dialog instead of an empty list.
			if(c.getCount()==0)
			{
				c.close();
				showMessage("Error", "No records found");
				return;
			}
			StringBuffer buffer=new StringBuffer();
			// The cursor starts before the first row, so moveToNext visits every row once; each
			// entry prints the id, then the date line, address, the unlabelled percentage text,
			// went, missed and notes, followed by a blank line.
			while(c.moveToNext())
			{
				buffer.append("Entry Id: "+c.getString(0)+"\n");
				buffer.append(c.getString(6)+ "\n");
				buffer.append("Address: "+c.getString(1)+"\n");				
				buffer.append(c.getString(3)+"\n");
				buffer.append("Went On Call: "+c.getString(4)+"\n");
				buffer.append("Missed Call: "+c.getString(5)+"\n");
				buffer.append("Notes: "+c.getString(2)+"\n\n");
			}
			c.close();
			showMessage("Call Details", buffer.toString());
		}
	}

	public void showMessage(String title,String message)
	{
		// Uses the plain activity theme, unlike the confirmation dialogs, which wrap the context
		// in DialogTheme.
		Builder builder=new Builder(this);
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.show();
	}

	// Clear all textboxes and buttons
	public void clearText()
	{
		// Went and missed are left untouched, so they keep the intent's values for the next entry.
		callInfo.setText("");
		notes.setText("");
		percentage.setText("");
		idNum.setText("");		
		callInfo.requestFocus();
		btnSave.setVisibility(View.VISIBLE);
		btnModify.setVisibility(View.INVISIBLE);
		// Rebuilds the same month-day-year text from the shared fields, using the last picked date
		// if there was one.
		date.setText(new StringBuilder().append(month + 1).append("-")
				.append(day).append("-").append(year).append(" "));

	}

	// Delete call
	public void deleteMessage()
	{
		// The confirmation is cancelable, and dismissing it deletes nothing.
		Builder builder=new Builder(new ContextThemeWrapper( this, R.style.DialogTheme));
		builder.setCancelable(true);
		builder.setTitle("Delete?");
		builder.setMessage("Do You Really Want To Delete?");
		builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Reads the address field when Delete is pressed and removes every row with that
				// exact address, not only one entry.
				Cursor c=db.rawQuery("SELECT * FROM calls WHERE address=?", new String[]{callInfo.getText().toString()});
				if(c.moveToFirst()) 
				{
					db.execSQL("DELETE FROM calls WHERE address=?", new Object[]{callInfo.getText().toString()});
				}	
				c.close();
				// The success toast and clearText run whether or not a row matched.
				Toast ToastMessage = Toast.makeText(getApplicationContext(), "      Call Information Deleted      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
				clearText();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Toast ToastMessage = Toast.makeText(getApplicationContext(), "      Cancelled      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
			}
		});
		builder.show();
	}
	
	// Delete database info
	public void deleteDatabaseMessage()
	{
		Builder builder=new Builder(new ContextThemeWrapper( this, R.style.DialogTheme));
		builder.setCancelable(true);
		builder.setTitle("Delete?");
		builder.setMessage("This action will delete the Call Tracker Database AND reset call tracking statistics!  *This can not be undone!!!   Do You Really Want To Delete???");
		builder.setPositiveButton("Delete All", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
// Clears database and resets statistics to 0
				db.delete("calls", null, null);
				// Writes straight to MainActivity's static views, which must already be set by a
				// created MainActivity; went and missed become "0", while percentage and total are
				// blanked.
				MainActivity.wentOnCall.setText("0");
				MainActivity.missedCall.setText("0");
				MainActivity.percentage.setText("");
				MainActivity.totalCalls.setText("");
				// Unlike Save and Modify, this path does not call finish, so this activity stays
				// beneath the new MainActivity.
				startActivity(new Intent(DataBaseActivity.this, MainActivity.class));
				Toast ToastMessage = Toast.makeText(getApplicationContext(), "      Call Tracker Has Been Reset!      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
				clearText();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				// Cancelling only shows a toast; the table and the statistics are left as they
				// were.
				Toast ToastMessage = Toast.makeText(getApplicationContext(), "      Cancelled      ", Toast.LENGTH_LONG);
				ToastMessage.setGravity(Gravity.CENTER, 0, 0);
				View view1 = ToastMessage.getView();
				view1.setBackgroundResource(R.drawable.shape7);
				ToastMessage.show();
			}
		});
		builder.show();
	}
}// End Database Activity
