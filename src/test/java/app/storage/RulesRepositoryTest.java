/*
 * Runs RulesRepository under Robolectric against the app's real assets and preferences, checking
 * section navigation, read flags and progress, anchor lookup, the history stack and asset text.
 * Each test starts from a new repository bound to the current application. The expected numbers
 * imply 129 sections, a chapter 2 made of sections 89 and 90, and a last chapter starting at 125.
 */
package app.storage;

import android.content.Context;
import android.preference.PreferenceManager;

import com.wi.utils.AdUtils;
import com.wi.verkeersborden_belgie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesRepositoryTest {
    private Context context;
    private RulesRepository repository;

    @Before
    public void setUp() throws Exception {
        // Drops the singletons so that getInstance builds a repository for this test's
        // application, not one left over from an earlier test.
        Singletons.reset();
        context = RuntimeEnvironment.getApplication();
        repository = RulesRepository.getInstance(context);
    }

    @Test
    public void goToSectionDerivesChapterAndMarksRead() {
        repository.goToSection(7);
        assertEquals(7, repository.getCurrentChapterStart());
        assertEquals(8, repository.getFirstUnreadIndex());
        // 100f / 129 is one read section out of 129, as a percent.
        assertEquals(100f / 129, repository.getReadProgress(), 0.001f);

        repository.goToSection(89);
        repository.goToSection(90);
        assertEquals(89, repository.getChapterStart(2));
        assertEquals(89, repository.getFirstUnreadIndex());
        // Both 89 and 90 are read, so chapter 2 is complete; MainActivityTest gets 50 with only 89
        // read.
        assertEquals(100f, repository.getChapterProgress(2), 0.001f);

        // An index past the end is expected to land in the last chapter, which starts at 125, with
        // no section after it.
        repository.goToSection(500);
        assertEquals(125, repository.getCurrentChapterStart());
        assertFalse(repository.hasNextSection());
    }

    @Test
    public void nextAndPreviousStopAtBothEnds() {
        repository.goToSection(0);
        assertFalse(repository.hasPreviousSection());
        assertTrue(repository.hasNextSection());
        repository.goToNextSection();
        assertTrue(repository.hasPreviousSection());
        assertEquals(2, repository.getFirstUnreadIndex());

        repository.goToSection(128);
        repository.goToNextSection();
        assertFalse(repository.hasNextSection());
        repository.goToPreviousSection();
        assertTrue(repository.hasNextSection());
        assertEquals(125, repository.getCurrentChapterStart());
    }

    @Test
    public void readFlagsAreClearedOnTheFirstStartOnly() throws Exception {
        Singletons.reset();
        // Cleared preferences make the next getInstance a first start, and the read flag for
        // section 3 set before it is expected to be wiped.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        AdUtils.putIndexedBoolean(context, R.string.key_read_file_of_bpr, true, 3);
        repository = RulesRepository.getInstance(context);
        assertEquals(0f, repository.getReadProgress(), 0f);

        repository.goToSection(3);
        // A second start must keep the flag set by goToSection(3), so progress is one section in
        // 129.
        Singletons.reset();
        repository = RulesRepository.getInstance(context);
        assertEquals(100f / 129, repository.getReadProgress(), 0.001f);
    }

    @Test
    public void findAnchorIndexSplitsOffTheFragment() {
        String anchorKey = context.getString(R.string.key_selected_anchor);
        // The part from # onward is split off and stored under key_selected_anchor; the part
        // before it picks section 9.
        assertEquals(9, repository.findAnchorIndex("art7bis#lid2"));
        assertEquals("#lid2", PreferenceManager.getDefaultSharedPreferences(context).getString(anchorKey, null));
        assertEquals(1, repository.findAnchorIndex("art1"));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(context).getString(anchorKey, null));
        // An unknown name falls back to index 0.
        assertEquals(0, repository.findAnchorIndex("art999"));
    }

    @Test
    public void historyPopsNewestFirst() {
        repository.pushHistory(3);
        repository.pushHistory(5);
        assertEquals(5, repository.popHistory());
        assertEquals(3, repository.popHistory());
        // -1 means the history is empty.
        assertEquals(-1, repository.popHistory());
        repository.pushHistory(4);
        repository.clearHistory();
        assertEquals(-1, repository.popHistory());
    }

    @Test
    public void sectionTextComesFromTheAssets() {
        assertEquals(129, repository.getFileCount());
        assertEquals("art86-87", repository.getFileName(128));
        assertEquals("<h1>Artikel 7bis</h1>", repository.readHtmlAsset("art7bis"));
        assertEquals("Artikel 7bis", repository.getPlainText(9));
        // A missing asset reads as ??? instead of throwing.
        assertEquals("???", repository.readHtmlAsset("art999"));
    }
}
