/*
 * Searches the rule sections held by RulesRepository: the button lower-cases the query, scans
 * every section's plain text and hands the matches to a SearchResultAdapter. The adapter reports a
 * tapped row's section index through IndexCallback, which moves the shared repository to that
 * section and shows its HTML asset below the list. The titles and ids lists are parallel, so one
 * position gives both a row's text and its section.
 */
package com.wi.verkeersborden_belgie;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import app.adapter.SearchResultAdapter;
import app.storage.RulesRepository;

/**
 * Lists the sections whose text holds the query; a tapped row opens that section below the list.
 */
public class SearchActivity extends AppCompatActivity implements IndexCallback {
    /**
     * A shared instance, so moving to a section here changes the read progress that other screens
     * see.
     */
    private RulesRepository repository;
    private EditText queryView;
    private RecyclerView resultsView;
    private TextView sectionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        repository = RulesRepository.getInstance(this);

        queryView = findViewById(R.id.search_query);
        sectionView = findViewById(R.id.section_text);
        resultsView = findViewById(R.id.search_results);
        resultsView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(queryView.getText().toString());
            }
        });
    }

    private void search(String query) {
        // Both sides are lowered with Locale.ROOT, so the match ignores case the same way whatever
        // the device locale is. An empty query is contained in every text, so it lists all
        // sections.
        String needle = query.toLowerCase(Locale.ROOT);
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<Integer> ids = new ArrayList<Integer>();

        for (int i = 0; i < repository.getFileCount(); i++) {
            String text = repository.getPlainText(i);
            if (text.toLowerCase(Locale.ROOT).contains(needle)) {
                titles.add("<b>" + repository.getFileName(i) + "</b> " + text);
                ids.add(i);
            }
        }

        resultsView.setAdapter(new SearchResultAdapter(this, titles, ids));
    }

    @Override
    public void onIndexSelected(int index) {
        repository.goToSection(index);
        sectionView.setText(Html.fromHtml(repository.readHtmlAsset(repository.getFileName(index))));
    }
}
