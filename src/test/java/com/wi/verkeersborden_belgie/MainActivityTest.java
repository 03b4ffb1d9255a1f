/*
 * Drives MainActivity under Robolectric on a fixed tall screen, checking that each button starts
 * the right screen and that the chapter list shows every chapter's title and the read progress
 * taken from RulesRepository.
 */
package com.wi.verkeersborden_belgie;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wi.utils.CircleProgressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import app.storage.RulesRepository;
import app.storage.Singletons;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Fresh singletons, so the repository is built for this test's application.
        Singletons.reset();
    }

    @Test
    public void buttonsOpenTheOtherScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_results, R.id.btn_search, R.id.btn_signs};
        Class<?>[] screens = {UitslagenActivity.class, SearchActivity.class, TopicActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click records one started intent, and getNextStartedActivity takes them off in
            // order, so entry i matches button i.
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void chapterListShowsEachChapterWithItsProgress() throws Exception {
        // Reading section 89, one of chapter 2's two sections, is what makes row 2 expect 50.
        RulesRepository.getInstance(RuntimeEnvironment.getApplication()).goToSection(89);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the clock two seconds so that timed work, such as progress animations, has
        // finished before the rows are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView chapters = activity.findViewById(R.id.chapter_list);

        // getChildCount counts only attached rows, so all 9 appear only because the qualifier
        // screen is tall enough to lay them all out.
        assertEquals(9, chapters.getChildCount());
        assertEquals("TITEL III. VERKEERSTEKENS", rowTitle(chapters, 2));
        assertEquals("TITEL V. OPHEFFING, OVERGANGSBEPALINGEN EN INWERKINGTREDING", rowTitle(chapters, 8));
        assertEquals(50f, rowProgress(chapters, 2), 0.001f);
        assertEquals(0f, rowProgress(chapters, 1), 0f);
    }

    private static String rowTitle(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvArticleContent)).getText().toString();
    }

    private static float rowProgress(RecyclerView list, int row) throws Exception {
        // CircleProgressView has no getter, so its private progress field is read by reflection.
        Field progress = CircleProgressView.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getFloat(list.getChildAt(row).findViewById(R.id.circle_progress_view));
    }
}
