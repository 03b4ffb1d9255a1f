/*
 * Checks that AnswerBuffer's single instance keeps added values in order and that clearValues
 * empties it.
 */
package app.storage;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AnswerBufferTest {

    @Test
    public void collectsAndClearsValuesProcessWide() {
        // Clears first, since values left by other code in the same process would still be in the
        // buffer.
        AnswerBuffer.getInstance().clearValues();
        AnswerBuffer.getInstance().addValue(1);
        AnswerBuffer.getInstance().addValue(0);
        assertEquals(Arrays.asList(1, 0), AnswerBuffer.getInstance().getValues());
        AnswerBuffer.getInstance().clearValues();
        assertTrue(AnswerBuffer.getInstance().getValues().isEmpty());
    }
}
