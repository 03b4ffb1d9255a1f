/*
 * Types a mixed-case query into SearchActivity and checks the rows it lists. It then checks that
 * tapping a row shows that section and marks it read in RulesRepository.
 */
package com.wi.verkeersborden_belgie;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.storage.RulesRepository;
import app.storage.Singletons;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    @Test
    public void queryListsMatchingSectionsAndTapOpensOne() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_query)).setText("TiTeL");
        activity.findViewById(R.id.btn_search).performClick();
        // Runs the pending layout so the new adapter's rows exist as children.
        shadowOf(getMainLooper()).idle();

        RecyclerView results = activity.findViewById(R.id.search_results);
        assertEquals(5, results.getAdapter().getItemCount());
        // The row text is the file name followed by the section's plain text.
        assertEquals("TITEL_II TITEL II", rowText(results, 1));

        results.getChildAt(1).performClick();
        assertEquals("TITEL II", ((TextView) activity.findViewById(R.id.section_text)).getText().toString().trim());
        // The tapped section lies in chapter 1, which has 82 sections, so one read gives 100/82
        // percent.
        assertEquals(100f / 82, RulesRepository.getInstance(activity).getChapterProgress(1), 0.001f);
    }

    private static String rowText(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvWetContent)).getText().toString();
    }
}
