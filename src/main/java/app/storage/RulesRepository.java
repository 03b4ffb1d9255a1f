/*
 * Holds the ordered list of rule files, read as HTML assets and grouped into nine chapters, and
 * tracks the reading position, per-file read flags and a back history for them. The constructor
 * fills fileNames in reading order, adds one title per chapter to titles, and adds each chapter's
 * file count to articleCounts. A chapter's files form a contiguous range that starts at the sum of
 * the earlier counts. The selected file index, the selected chapter index and the read flags are
 * stored through AdUtils, outside this object, while history lives only in memory.
 */
package app.storage;

import android.content.Context;

import com.wi.utils.AdUtils;
import com.wi.verkeersborden_belgie.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class RulesRepository {
    private static RulesRepository instance;
    /**
     * titles and articleCounts stay the same length, one entry per chapter, and the counts must
     * add up to fileNames.size(), which is 129 here.
     */
    ArrayList<String> titles = null;
    ArrayList<String> fileNames = null;
    ArrayList<Integer> articleCounts = null;
    ArrayList<Integer> history = null;
    private final Context context;

    public static RulesRepository getInstance(Context ctx) {
        if (instance == null) {
            instance = new RulesRepository(ctx);
        }

        return instance;
    }

    private RulesRepository(Context ctx) {
        this.context = ctx;

        titles = new ArrayList<String>();
        fileNames = new ArrayList<String>();
        articleCounts = new ArrayList<Integer>();
        history = new ArrayList<Integer>();

        titles.add("TITEL I. INLEIDENDE BEPALINGEN");
        addEntry("TITEL_I");
        addArticles("art", 1,6);
        // Each count is written by hand and must equal the number of files added since the
        // previous count; here TITEL_I plus art1 to art6 makes 7.
        articleCounts.add(7);

        titles.add("TITEL II. REGELS VOOR HET GEBRUIK VAN DE OPENBARE WEG");

        addEntry("TITEL_II");
        addEntry("art7");
        addEntry("art7bis");
        addEntry("art7ter");

        addArticles("art", 8, 12);
        addEntry("art12bis");
        addArticles("art", 13,22);
        addEntry("art22bis");
        addEntry("art22ter");
        addEntry("art22quater");
        addEntry("art22quinquies");
        addEntry("art22sexies");
        addEntry("art22septies");
        addEntry("art22octies");
        addEntry("art22novies");
        addEntry("art22decies");

        addArticles("art",23, 27);
        addEntry("art27bis");

        addEntry("art27ter");
        addEntry("art27quater");
        addEntry("art27quinquies");
        addArticles("art", 28, 30);
        addEntry("art30bis");
        addArticles("art", 31, 32);
        addEntry("art32bis");
        addArticles("art", 33, 39);
        addEntry("art39bis");
        addEntry("art40");
        addEntry("art40bis");
        addEntry("art40ter");
        addArticles("art", 41, 43);
        addEntry("art43bis");
        addEntry("art43ter");
        addArticles("art", 44, 45);
        addEntry("art45bis");
        addArticles("art", 46, 47);
        addEntry("art47bis");
        addEntry("art48");
        addEntry("art48bis");
        addArticles("art", 49, 55);
        addEntry("art55bis");
        addEntry("art56");
        addEntry("art56bis");
        addArticles("art", 57, 59);

        // 82 covers TITEL_II and every article, bis and later entry added since, up to art59.
        articleCounts.add( 82);

        titles.add("TITEL III. VERKEERSTEKENS");

        addEntry("TITEL_III");
        addEntry("art60");
        articleCounts.add(2);
        titles.add("HOOFDSTUK I. VERKEERSLICHTEN");
        addEntry("HOOFDSTUK_I");
        addArticles("art", 61, 62);
        addEntry("art62bis");
        addEntry("art62ter");
        addArticles("art", 63, 64);

        articleCounts.add(7);

        titles.add("HOOFDSTUK II. VERKEERSBORDEN");
        addEntry("HOOFDSTUK_II");
        addArticles("art", 65, 70);
        addEntry("art71_1");
        addEntry("art71_2");
        addEntry("art71_3");
        addEntry("art71_4");
        articleCounts.add(11);

        titles.add("HOOFDSTUK III. WEGMARKERINGEN");
        addEntry("HOOFDSTUK_III");
        addArticles("art", 72, 77);
        articleCounts.add(7);

        titles.add("HOOFDSTUK IV. ALLERHANDE BEPALINGEN");
        addEntry("HOOFDSTUK_IV");
        addArticles("art", 78, 80);
        articleCounts.add(4);

        titles.add("TITEL IV. TECHNISCHE VOORSCHRIFTEN");
        addEntry("TITEL_IV");
        addArticles("art", 81, 82);
        addEntry("art82bis");
        addEntry("art83");
        articleCounts.add(5);

        titles.add("TITEL V. OPHEFFING, OVERGANGSBEPALINGEN EN INWERKINGTREDING");
        addEntry("TITEL_V");
        addArticles("art", 84, 85);
        addEntry("art86-87");
        articleCounts.add(4);
        // This call must come after fileNames is complete, because it clears one read flag per
        // file index.
        resetReadFlagsOnce();
    }

    private void addArticles(String artName, int first, int last) {
        // Both bounds are inclusive: addArticles("art", 8, 12) adds art8 to art12, five names.
        for(int i=first; i<=last; i++) {
            fileNames.add(artName + i);
        }
    }
    private void addEntry(String entryName) {
        fileNames.add(entryName);
    }

    public int getArticleCount(int index) {
        return articleCounts.get(index);
    }


    public int findAnchorIndex(String anchor) {
        int listIndex = 0;
        // Splits an anchor such as "art7#lid2" into the file name "art7" and the fragment "#lid2",
        // which keeps its hash and is stored for later use. Without a hash after the first
        // character, the fragment stays empty and the whole anchor is looked up.
        int anchorIndex = anchor.indexOf('#');

        String filteredAnchor = "";

        if(anchorIndex > 0) {
           filteredAnchor= anchor.substring(anchorIndex);
            anchor = anchor.substring(0, anchorIndex);
        }

        AdUtils.putString(context, R.string.key_selected_anchor, filteredAnchor);

        // An unknown file name yields 0, the first file, rather than an error.
        if(fileNames.contains(anchor)) {
            listIndex = fileNames.indexOf(anchor);
        }

        return listIndex;
    }

    public void clearHistory() {
        this.history.clear();
    }

    public int getChapterCount() {
        return titles.size();
    }

    public String getPlainText(int index) {
        // Jsoup parses the asset's HTML, and text() on the body returns the visible text with the
        // tags removed; a missing asset gives "???" as the text.
        String htmlStr = readHtmlAsset(fileNames.get(index));
        Document doc = Jsoup.parse(htmlStr);
        Element bodyElem = doc.body();
        return bodyElem.text();
    }

    public String readHtmlAsset(String fileName) {
        String msg = "???";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName + ".html")));

            // do reading, usually loop until end of file reading
            String line;
            msg = "";
            // readLine strips the line breaks, so the lines are joined directly; for example,
            // "<p>a" and "b</p>" become "<p>ab</p>".
            while ((line = reader.readLine()) != null) {
                msg += line;
            }
        } catch (IOException e) {
            // Any read failure, including a missing asset, returns the placeholder instead of
            // partial text.
            msg = "???";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return msg;

    }

    public int getFileCount() {
        return fileNames.size();
    }

    public String getTitle(int index) {
        return titles.get(index);
    }

    public int getCurrentChapterStart() {
        int startIndex = 0;
        // This is the same sum as getChapterStart, applied to the chapter index stored through
        // AdUtils.
        int chapterIndex = AdUtils.getInt(context, R.string.key_selected_bpr_chapter_index, 0);

        for(int i=0; i<chapterIndex; i++) {
            startIndex += getArticleCount(i);
        }

        return startIndex;
    }

    public String getFileName(int index) {
        return fileNames.get(index);
    }

    public int getFirstUnreadIndex() {
        int firstIndex = 0;

        int chapterIndex = AdUtils.getInt(context, R.string.key_selected_bpr_chapter_index, 0);
        int chapterSize = articleCounts.get(chapterIndex);
        firstIndex = getChapterStart(chapterIndex);

        // Scans only the selected chapter's range and returns the first file without a read flag;
        // if every file there has been read, it falls back to the chapter's first file.
        for(int i=firstIndex; i<firstIndex + chapterSize; i++) {
            if(!AdUtils.getIndexedBoolean(context, R.string.key_read_file_of_bpr, false, i)) {
                return i;
            }
        }

        return firstIndex;
    }

    public int getChapterStart(int chapterIndex) {
        int startIndex = 0;
        // Sums the counts of all earlier chapters; for example, chapter 2 starts at 7 + 82 = 89.
        for(int i=0; i<chapterIndex; i++) {
            startIndex += getArticleCount(i);
        }

        return startIndex;
    }

    public float getReadProgress() {
        int count = fileNames.size();
        int readCount = 0;

        for(int i=0; i<count; i++) {
            if(AdUtils.getIndexedBoolean(context, R.string.key_read_file_of_bpr, false, i)) {
                readCount++;
            }
        }

        // The percentage of all files read, as a float: 43 of 129 gives 4300 / 129, about 33.33.
        // fileNames is never empty after construction, so count is not zero.
        return (float)(readCount * 100) / count;
    }

    public float getChapterProgress(int chapterIndex) {
        int articleCount = articleCounts.get(chapterIndex);
        int firstIndex = getChapterStart(chapterIndex);

        int readCount = 0;

        for(int i=firstIndex; i<firstIndex + articleCount; i++) {
            if(AdUtils.getIndexedBoolean(context, R.string.key_read_file_of_bpr, false, i)) {
                readCount++;
            }
        }

        // The same percentage for one chapter's range; for example, 3 of 7 read gives about 42.86.
        return (float)(readCount * 100) / articleCount;
    }

    public void goToNextSection() {
        // The next index may go past the last file; goToSection clamps it.
        int nextIndex = AdUtils.getInt(context, R.string.key_selected_bpr_sub_chapter_index, 0) + 1;
        this.goToSection(nextIndex);
    }

    public void pushHistory(int index) {
        // The newest index goes to the front, so popHistory returns entries in last-in, first-out
        // order.
        history.add(0, index);
    }

    public void goToPreviousSection() {
        int priorIndex = AdUtils.getInt(context, R.string.key_selected_bpr_sub_chapter_index, 0) - 1;
        this.goToSection(priorIndex);
    }

    public void goToSection(int sectionIndex) {
        // Indices past the last file are clamped to it, which is 128 with the current list.
        if(sectionIndex >= fileNames.size() - 1) {
            sectionIndex = fileNames.size() - 1;
        }
        AdUtils.putInt(context, R.string.key_selected_bpr_sub_chapter_index, sectionIndex);
        int chapterIndex = 0;

        // find the chapter whose range of files contains the section
        int rangeIndex = articleCounts.get(chapterIndex);

        // Walks the chapter ranges until the section falls inside one. For section 10: 10 >= 7, so
        // the range grows to 89 and the chapter becomes 1, and then 10 < 89 stops the loop.
        while(sectionIndex >= rangeIndex) {
            rangeIndex += articleCounts.get(++chapterIndex);
        }

        AdUtils.putInt(context, R.string.key_selected_bpr_chapter_index, chapterIndex);
        // Selecting a section also marks it read, which feeds the progress and first-unread
        // methods.
        AdUtils.putIndexedBoolean(context, R.string.key_read_file_of_bpr, true, sectionIndex);
    }

    public boolean hasNextSection() {
        int sectionIndex = AdUtils.getInt(context, R.string.key_selected_bpr_sub_chapter_index, 0);
        return sectionIndex < fileNames.size() - 1;
    }

    public boolean hasPreviousSection() {
        return AdUtils.getInt(context, R.string.key_selected_bpr_sub_chapter_index, 0) > 0 ;
    }

    public int popHistory() {
        if(history.isEmpty()) {
            // -1 signals an empty history.
            return -1;
        }
        int index = this.history.get(0);
        history.remove(0);

        return index;
    }
    public void resetReadFlagsOnce() {
        // The done flag stored through AdUtils makes the reset run only while that flag is unset;
        // once it is set, read flags accumulate normally.
        if(AdUtils.getBoolean(context, R.string.key_bpr_reset_done, false)) {
            return;
        }

        for(int i=0; i<fileNames.size(); i++) {
            AdUtils.putIndexedBoolean(context, R.string.key_read_file_of_bpr, false, i);
        }

        AdUtils.putBoolean(context, R.string.key_bpr_reset_done, true);
    }



}
