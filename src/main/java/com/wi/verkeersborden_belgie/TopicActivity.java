/*
 * Shows one topic's signs in a vertical list; the signs, their texts and their images all come
 * from TopicAdapter, given the topic name.
 */
package com.wi.verkeersborden_belgie;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TopicAdapter;

/**
 * Lists the signs of a topic, one a row, with name, description and image.
 */
public class TopicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);

        RecyclerView topicList = findViewById(R.id.topic_list);
        topicList.setLayoutManager(new LinearLayoutManager(this));
        // The topic name is a string resource; TopicActivityTest shows that an unknown topic
        // yields a row with ??? and no image.
        topicList.setAdapter(new TopicAdapter(this, getString(R.string.topic_danger_signs)));
    }
}
