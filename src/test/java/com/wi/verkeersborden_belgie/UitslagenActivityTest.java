/*
 * Fills a fresh ResultsDatabase with two results and opens UitslagenActivity. It checks the list
 * order, the row texts, and the delete dialog with its OK and cancel buttons. Each test sets the
 * default time zone to UTC so the formatted times are fixed, then restores it afterwards.
 */
package com.wi.verkeersborden_belgie;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cursoradapter.widget.CursorAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import app.storage.ResultsDatabase;
import app.storage.Singletons;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UitslagenActivityTest {
    // 4 May 2026 13:05 and 14:30, UTC.
    private static final long OLDER = 1777899900000L;
    /**
     * Newer than OLDER, so its row is expected first.
     */
    private static final long NEWER = 1777905000000L;
    private TimeZone timeZone;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        timeZone = TimeZone.getDefault();
        // Row dates are formatted in the default zone, so the zone is pinned to UTC to match the
        // instants above.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Resets before inserting so the two rows go into a new database instance rather than one
        // left by a previous test.
        Singletons.reset();
        insert(OLDER, 20, 10);
        insert(NEWER, 28, 2);
        list = Robolectric.buildActivity(UitslagenActivity.class).setup().get().findViewById(R.id.results_list);
    }

    @After
    public void tearDown() {
        ((CursorAdapter) list.getAdapter()).changeCursor(null);
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void listsResultsNewestFirst() {
        assertEquals(2, list.getChildCount());
        // Row 0 holds the newer result: 28 good and 2 wrong.
        assertRow(0, "04 Mai 14:30", "28", "2");
        assertRow(1, "04 Mai 13:05", "20", "10");
    }

    @Test
    public void deleteAsksAndOkRemovesTheRow() {
        AlertDialog dialog = clickDelete(0);
        assertEquals("Uitslag verwijderen van 04 Mai 14:30?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // OK is expected to delete the row and reload the list; idle lets the list lay out again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(1, list.getChildCount());
        assertRow(0, "04 Mai 13:05", "20", "10");
    }

    @Test
    public void deleteCancelledKeepsTheRow() {
        clickDelete(0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        assertRow(0, "04 Mai 14:30", "28", "2");
    }

    private AlertDialog clickDelete(int row) {
        list.getChildAt(row).findViewById(R.id.imageButton).performClick();
        // Runs the click's posted work so the dialog is showing before it is fetched.
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void assertRow(int row, String date, String good, String wrong) {
        assertEquals(date, text(row, R.id.tv_datum));
        assertEquals(good, text(row, R.id.tv_goed_uitslag));
        assertEquals(wrong, text(row, R.id.tv_fout_uitslag));
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void insert(long timeStamp, int good, int wrong) {
        ContentValues values = new ContentValues();
        values.put("A_TIME_STAMP", timeStamp);
        values.put("A_GOOD_ANSWERS", good);
        values.put("A_WRONG_ANSWER", wrong);
        values.put("A_NO_ANSWER", 0);
        // These column names must match the ones ResultsDatabase reads; A_NO_ANSWER is always 0
        // here.
        ResultsDatabase.getInstance(RuntimeEnvironment.getApplication()).insertResult(values);
    }
}
