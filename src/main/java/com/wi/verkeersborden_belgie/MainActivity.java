/*
 * Builds the start screen: a vertical list of chapters filled by ChapterListAdapter, and three
 * buttons that each start another screen on top of this one. Nothing is kept in fields.
 */
package com.wi.verkeersborden_belgie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChapterListAdapter;

/**
 * Launcher screen: the chapter overview, with buttons to the results, search and signs screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView chapterList = findViewById(R.id.chapter_list);
        chapterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chapterList.setAdapter(new ChapterListAdapter(this));

        openOnClick(R.id.btn_results, UitslagenActivity.class);
        openOnClick(R.id.btn_search, SearchActivity.class);
        openOnClick(R.id.btn_signs, TopicActivity.class);
    }

    /**
     * Wires one button to start the given activity class. The parameter is final so the anonymous
     * listener can capture it. MainActivity.this is the context, because this inside the listener
     * is the listener itself.
     */
    private void openOnClick(int buttonId, final Class<?> activityClass) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, activityClass));
            }
        });
    }
}
