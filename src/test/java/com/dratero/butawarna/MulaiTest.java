/*
 * Drives the mulai test from the menu through its ten questions while Robolectric's main looper is
 * paused. Each question first shows a plate in LayGambar, and about four seconds later it shows
 * its answer panel LaySoal. The helpers check these phases, advance the clock, and follow the
 * finishing intent into Hasil. The first test takes its expected answers straight from the
 * soalbutawarna.db file at the app's database path. The other tests cover Tidak Ada, timeouts, the
 * Back confirmation and the database helper's fallback for missing rows.
 */
package com.dratero.butawarna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MulaiTest {

	/**
	 * Labels as stored in the jawab columns. A label's index is its slot in the counts array that
	 * assertResult checks, and the stored spelling at index 4 differs from the name Hasil shows.
	 */
	private static final String[] LABELS =
			{"Normal", "Buta Warna Total", "Buta Warna Merah", "Buta Warna Hijau", "Buta Warna Merah-hijau"};
	/**
	 * Button k pairs with the columns pilihan(k+1) and jawab(k+1) of the plate's angka row.
	 */
	private static final int[] ANSWERS = {R.id.A, R.id.B, R.id.C, R.id.D};

	/** Starts the test as the menu's Mulai button does. */
	private mulai startTest() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.imageButton1).performClick();
		// Builds mulai from the intent the menu actually started, so the screen starts as it does
		// after a real click.
		return Robolectric.buildActivity(mulai.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private static void wait(int seconds) {
		// Moves the paused looper's clock forward so that due delayed callbacks, such as the phase
		// timers, run; wait(0) runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static boolean shown(mulai test, int id) {
		return test.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The question's image phase: its plate shows, its answers don't. Returns the plate's name. */
	private static String plate(mulai test) {
		assertTrue(shown(test, R.id.LayGambar));
		assertFalse(shown(test, R.id.LaySoal));
		// Recovers which drawable resource backs the plate view. Its entry name is the key the
		// test looks up in angka.gambar.
		int plate = shadowOf(test.findViewById(R.id.Gambar).getBackground()).getCreatedFromResId();
		return test.getResources().getResourceEntryName(plate);
	}

	private static Hasil hasil(mulai test) {
		Intent result = shadowOf(test).getNextStartedActivity();
		assertEquals(Hasil.class.getName(), result.getComponent().getClassName());
		// mulai must finish itself when it hands over to Hasil.
		assertTrue(test.isFinishing());
		return Robolectric.buildActivity(Hasil.class, result).setup().get();
	}

	private static void assertResult(Hasil hasil, int[] counts) {
		String[] names = {"Normal", "Buta Warna Total", "Buta Warna Merah", "Buta Warna Hijau", "Buta Warna Merah + Hijau"};
		int[] lines = {R.id.TextView1, R.id.TextView2, R.id.TextView3, R.id.TextView4, R.id.TextView5};
		for (int i = 0; i < lines.length; i++) {
			// Each of the ten questions is worth ten percent, so a count of 3 must read "Normal :
			// 30 %".
			assertEquals(names[i] + " : " + counts[i] * 10 + " %",
					((TextView) hasil.findViewById(lines[i])).getText().toString());
		}
	}

	@Test
	public void tenAnsweredQuestionsEndOnHasilWithTheCountsOfTheLabelsPressed() {
		mulai test = startTest();
		// Opened read-only so that checking answers cannot change the data mulai reads.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				test.getDatabasePath("soalbutawarna.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		int[] counts = new int[LABELS.length];
		Set<String> plates = new HashSet<>();
		for (int q = 0; q < 10; q++) {
			String plate = plate(test);
			// Set.add returns false on a repeat, so no plate may appear twice in one run.
			assertTrue("plate shown twice: " + plate, plates.add(plate));
			// Four seconds take the question from its image phase to its answer phase.
			wait(4);
			assertTrue(shown(test, R.id.LaySoal));
			// Presses the buttons in the order A, B, C, D, A and so on, so all four columns are
			// used; for example, q = 5 presses B.
			int answer = q % ANSWERS.length;
			// Column names are built from the answer index; for example, answer 2 reads pilihan3
			// and jawab3 from this plate's row.
			Cursor row = db.rawQuery("select pilihan" + (answer + 1) + ", jawab" + (answer + 1)
					+ " from angka where gambar = ?", new String[] {plate});
			assertTrue(row.moveToFirst());
			Button pressed = test.findViewById(ANSWERS[answer]);
			assertEquals(row.getString(0), pressed.getText().toString());
			// indexOf returns -1 for an unknown label, so every jawab value read here must be one
			// of LABELS.
			counts[Arrays.asList(LABELS).indexOf(row.getString(1))]++;
			row.close();
			// Pressing an answer goes straight to the next plate, which the next turn of the loop
			// checks.
			pressed.performClick();
		}
		db.close();
		Hasil hasil = hasil(test);
		assertResult(hasil, counts);

		// Back on Hasil must start the menu and finish Hasil.
		hasil.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(hasil).getNextStartedActivity().getComponent().getClassName());
		assertTrue(hasil.isFinishing());
	}

	@Test
	public void tidakAdaAndAnAnswerPhaseThatRunsOutCountNothingAndTheNextPlateShowsFirst() {
		mulai test = startTest();
		for (int q = 0; q < 10; q++) {
			plate(test);
			wait(4);
			assertTrue(shown(test, R.id.LaySoal));
			// Even questions press Tidak Ada. Odd questions wait another four seconds until the
			// answer phase runs out. Neither case may add to any count.
			if (q % 2 == 0) {
				test.findViewById(R.id.TdkAda).performClick();
			} else {
				wait(4);
			}
		}
		// A fresh all-zero array, so every line must read 0 %.
		assertResult(hasil(test), new int[LABELS.length]);
	}

	@Test
	public void backAsksFirstThenTidakStaysAndYaStopsTheTestForTheMenu() {
		mulai test = startTest();
		test.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Yakin ingin Berhenti Simulasi ? ", shadowOf(ask).getMessage().toString());
		// Tidak must only close the dialog. wait(0) lets the dismissal run, and the question must
		// still reach its answer phase four seconds later.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		wait(0);
		assertFalse(ask.isShowing());
		assertFalse(test.isFinishing());
		wait(4);
		assertTrue(shown(test, R.id.LaySoal));

		test.onBackPressed();
		// Ya must finish mulai and start the menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		wait(0);
		assertTrue(test.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(test).getNextStartedActivity().getComponent().getClassName());
		// After the test is stopped, no pending question timer may lead to another screen, even a
		// hundred seconds later.
		wait(100);
		assertNull(shadowOf(test).getNextStartedActivity());
	}

	@Test
	public void theShippedDatabaseIsInPlaceAndAMissingRowReadsSalahSemua() {
		// Uses the database helper directly, with the menu serving only as its Context.
		database db = new database(Robolectric.setupActivity(MainActivity.class));
		db.openDB();
		// The shipped file holds exactly ten angka rows, one for each question, and two pola rows.
		assertEquals(10, db.jumlahBarisAngka());
		assertEquals(2, db.jumlahBarisPola());
		// Row 99 doesn't exist, so both lookups must fall back to "Salah Semua".
		assertEquals("Salah Semua", db.ambilPilihan(99, "pilihan1"));
		assertEquals("Salah Semua", db.ambilGambarPola(99));
		db.close();
	}
}
