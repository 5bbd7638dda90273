/*
 * Robolectric tests drive DataBaseActivity through its views and dialogs, starting it with the
 * same extras MainActivity sends. They check rows in its "calls" table, toasts, button visibility
 * and the return to MainActivity. add writes rows straight into the table with fixed values so
 * that lookups have data, and press clicks a dialog button and then runs the main looper so the
 * handler's effects are visible before asserting.
 */
package com.android.callcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataBaseActivityTest {

	DataBaseActivity log;

	@Before
	public void setUp() {
		// 75% matches the 3 went and 1 missed extras set in open.
		log = open("Went On 75% Of Calls");
	}

	static DataBaseActivity open(String percentage) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DataBaseActivity.class)
				.putExtra("message", "1").putExtra("message1", "3").putExtra("message11", percentage);
		return Robolectric.buildActivity(DataBaseActivity.class, i).setup().get();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast().trim();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void press(int which) {
		dialog().getButton(which).performClick();
		// Idling the main looper runs work posted by the dialog click before the test continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void add(String address, String notes) {
		// A null id lets SQLite assign the next one, so the first add gets id 1 and the second id
		// 2. Values follow column order: address, notes, percentage, went, missed, date, with a
		// trailing space on the date that viewByIdLoadsEntry expects back unchanged.
		log.db.execSQL("INSERT INTO calls VALUES(null,?,?,?,?,?,?);",
				new Object[]{address, notes, "Went On 50% Of Calls", "1", "1", "3-4-2025 "});
	}

	long rows() {
		return DatabaseUtils.queryNumEntries(log.db, "calls");
	}

	String row(String column, int id) {
		// The column name is concatenated into the SQL; only the id is bound as a parameter.
		return DatabaseUtils.stringForQuery(log.db, "SELECT " + column + " FROM calls WHERE id=?",
				new String[]{String.valueOf(id)});
	}

	void assertStartedMain() {
		assertEquals(MainActivity.class.getName(),
				shadowOf(log).getNextStartedActivity().getComponent().getClassName());
	}

	void click(View view, String address) {
		log.callInfo.setText(address);
		view.performClick();
	}

	@Test
	public void opensWithGivenValuesAndToday() {
		Calendar c = Calendar.getInstance();
		assertEquals("1", log.missedCall.getText().toString());
		assertEquals("3", log.wentOnCall.getText().toString());
		assertEquals("Went On 75% Of Calls", log.percentage.getText().toString());
		// Calendar months are zero-based, hence the +1; the expected form is unpadded
		// month-day-year, for example "3-4-2025".
		assertEquals((c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + "-" + c.get(Calendar.YEAR),
				log.date.getText().toString().trim());
	}

	@Test
	public void picksDate() {
		log.date.performClick();
		((DatePickerDialog) dialog()).updateDate(2024, 1, 29);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2-29-2024", log.date.getText().toString().trim());
	}

	@Test
	public void savesEntryAndReturnsToMain() {
		log.notes.setText("door");
		click(log.btnSave, "12 Oak St");
		assertEquals("Call Information Saved!", toast());
		Cursor c = log.db.rawQuery("SELECT * FROM calls", null);
		assertTrue(c.moveToFirst());
		// Column 0 is the id; columns 1 to 5 are address, notes, percentage, went and missed,
		// where went comes from "message1" ("3") and missed from "message" ("1").
		assertEquals("12 Oak St|door|Went On 75% Of Calls|3|1", c.getString(1) + "|" + c.getString(2) + "|"
				+ c.getString(3) + "|" + c.getString(4) + "|" + c.getString(5));
		assertEquals(log.date.getText().toString(), c.getString(6));
		assertStartedMain();
		assertTrue(log.isFinishing());
	}

	@Test
	public void saveRefusesWithoutCallOrAddress() {
		click(log.btnSave, "");
		assertEquals("PLease Enter Address", toast());
		// An empty percentage extra is what MainActivity sends while no call is counted, so saving
		// is refused even with an address.
		log = open("");
		click(log.btnSave, "12 Oak St");
		assertEquals("You Didn't Enter A Call", toast());
		assertEquals(0, rows());
	}

	@Test
	public void viewAllListsNewestFirst() {
		log.btnViewAll.performClick();
		assertEquals("No records found", shadowOf(dialog()).getMessage().toString());
		add("12 Oak St", "first");
		add("3 Elm Rd", "second");
		log.btnViewAll.performClick();
		String all = shadowOf(dialog()).getMessage().toString();
		// Entries are listed newest first: id 2 comes before id 1, each block ending in a blank
		// line.
		assertTrue(all, all.startsWith("Entry Id: 2\n3-4-2025 \nAddress: 3 Elm Rd\nWent On 50% Of Calls\n"
				+ "Went On Call: 1\nMissed Call: 1\nNotes: second\n\nEntry Id: 1\n"));
	}

	@Test
	public void viewByIdLoadsEntry() {
		log.btnViewById.performClick();
		assertEquals("PLease Enter Entry Id Number", toast());
		assertEquals(View.VISIBLE, log.idNum.getVisibility());
		add("12 Oak St", "door");
		// Only one row exists, so id 7 matches nothing.
		log.idNum.setText("7");
		log.btnViewById.performClick();
		assertEquals("Invalid Id Number", toast());
		log.idNum.setText("1");
		log.btnViewById.performClick();
		assertEquals("12 Oak St", log.callInfo.getText().toString());
		assertEquals("door", log.notes.getText().toString());
		assertEquals("Went On 50% Of Calls", log.percentage.getText().toString());
		assertEquals("3-4-2025 ", log.date.getText().toString());
		assertEquals(View.INVISIBLE, log.btnSave.getVisibility());
		assertEquals(View.VISIBLE, log.btnModify.getVisibility());
	}

	@Test
	public void viewByAddressLoadsLastEntry() {
		add("12 Oak St", "first");
		add("12 Oak St", "second");
		// Both rows share the address; loading by address yields the later one, id 2.
		click(log.btnView, "12 Oak St");
		assertEquals("2", log.idNum.getText().toString());
		assertEquals("second", log.notes.getText().toString());
		click(log.btnView, "3 Elm Rd");
		assertEquals("Invalid Address", toast());
	}

	@Test
	public void modifyUpdatesLoadedEntry() {
		add("12 Oak St", "door");
		log.idNum.setText("1");
		log.btnViewById.performClick();
		log.notes.setText("back door");
		log.btnModify.performClick();
		assertEquals("Record Has Been Updated!", toast());
		assertEquals("back door", row("notes", 1));
		assertStartedMain();
	}

	@Test
	public void deleteRemovesEveryEntryOfAddress() {
		add("12 Oak St", "first");
		add("12 Oak St", "second");
		add("3 Elm Rd", "third");
		click(log.btnDelete, "9 Pine Ave");
		assertEquals("Invalid Address", toast());
		click(log.btnDelete, "12 Oak St");
		// The negative button leaves all 3 rows. The address text is unchanged, so the next delete
		// confirmed with the positive button removes both "12 Oak St" rows and leaves id 3.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, rows());
		log.btnDelete.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, rows());
		assertEquals("3 Elm Rd", row("address", 3));
		assertEquals(View.INVISIBLE, log.btnModify.getVisibility());
	}

	@Test
	public void clearDataEmptiesTableAndResetsMain() {
		// MainActivity is built first so that its static views exist for clear data to reset.
		Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity.wentOnCall.setText("3");
		add("12 Oak St", "door");
		log.btnClrData.performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, rows());
		assertEquals("3", MainActivity.wentOnCall.getText().toString());
		log.btnClrData.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, rows());
		// The four fields are went, missed, percentage and total; percentage and total are empty
		// because both counts are zero.
		assertEquals("0|0||", MainActivityTest.shown());
		assertStartedMain();
	}
}
