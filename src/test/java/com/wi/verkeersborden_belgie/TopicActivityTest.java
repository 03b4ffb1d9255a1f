/*
 * Checks TopicActivity's sign rows: the default topic lists a sign code, a description and an
 * image for each sign, while an unknown topic gives a row with question marks and no image.
 */
package com.wi.verkeersborden_belgie;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapter.TopicAdapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Test
    public void listsEachSignWithDescriptionAndImage() {
        RecyclerView signs = Robolectric.buildActivity(TopicActivity.class).setup().get().findViewById(R.id.topic_list);

        // Three rows are attached after setup, and row 1 is expected to be sign A1b.
        assertEquals(3, signs.getChildCount());
        assertEquals("A1b", text(signs, 1, R.id.tvArticleHeading));
        assertEquals("Gevaarlijke bocht naar rechts.", text(signs, 1, R.id.tvArticleContent));
        assertNotNull(((ImageView) signs.getChildAt(1).findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void signWithoutDescriptionShowsQuestionMarks() {
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class).setup().get();
        RecyclerView signs = activity.findViewById(R.id.topic_list);
        // Swaps in an adapter for a topic with no known signs; idle then runs the layout so that
        // its row is attached.
        signs.setAdapter(new TopicAdapter(activity, "Z99"));
        shadowOf(getMainLooper()).idle();

        assertEquals("???", text(signs, 0, R.id.tvArticleContent));
        // The unknown sign is expected to leave the ImageView with no drawable.
        assertNull(((ImageView) signs.getChildAt(0).findViewById(R.id.imageView)).getDrawable());
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
