/*
 * Holds one process-wide, lazily created list of integer values that callers clear, append to and
 * read.
 */
package app.storage;

import java.util.ArrayList;

public class AnswerBuffer {
    private static AnswerBuffer instance;

    ArrayList<Integer> values = null;

    public static AnswerBuffer getInstance() {
        if(instance == null) {
            instance = new AnswerBuffer();
        }

        return instance;
    }

    private AnswerBuffer() {
        this.values = new ArrayList<Integer>();
    }

    public void clearValues() {
        values.clear();
    }

    public void addValue(int value) {
        values.add(value);
    }

    /**
     * Returns the live list, so callers see and can change the buffer's contents directly.
     */
    public ArrayList<Integer> getValues() {
        return this.values;
    }
}
