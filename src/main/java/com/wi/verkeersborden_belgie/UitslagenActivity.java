package com.wi.verkeersborden_belgie;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.ResultsCursorAdapter;
import app.storage.ResultsDatabase;

/**
 * Lists the stored results, newest first.
 */
public class UitslagenActivity extends AppCompatActivity {
    private ResultsCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uitslagen);
        loadResults();
    }

    /**
     * Queries all results again; a reload swaps the adapter's cursor and closes the old one.
     */
    public void loadResults() {
        if (adapter == null) {
            adapter = new ResultsCursorAdapter(this, ResultsDatabase.getInstance(this).queryAll());
            ListView resultsList = findViewById(R.id.results_list);
            resultsList.setAdapter(adapter);
        } else {
            adapter.changeCursor(ResultsDatabase.getInstance(this).queryAll());
        }
    }
}
