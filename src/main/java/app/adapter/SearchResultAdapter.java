/*
 * Shows search hits as rows of HTML-formatted text and reports a tapped hit to the hosting
 * context. titles and resultIds are parallel lists: the text at a position is shown, and the id at
 * the same position is passed to onIndexSelected, so both lists must have at least getItemCount()
 * entries.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wi.verkeersborden_belgie.IndexCallback;
import com.wi.verkeersborden_belgie.R;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
        private final Context context;
        private final ArrayList<String> titles;
        private final ArrayList<Integer> resultIds;

        public SearchResultAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> resultIds) {
                this.context = context;
                this.titles = titles;
                this.resultIds = resultIds;
        }

        @NonNull
        @Override
        public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
                return new SearchResultViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final SearchResultViewHolder holder, int position) {
                // Replaces the literal two-character sequence backslash-n with an HTML line break
                // before the text is parsed as HTML.
                String text = titles.get(position).replace("\\n", "<br>");
                // Html.fromHtml turns the markup into styled text, so tags in a title, including
                // the inserted <br>, are rendered rather than shown literally.
                holder.contentView.setText(Html.fromHtml(text));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                ((IndexCallback) context).onIndexSelected(resultIds.get(position));
                        }
                });
        }

        @Override
        public int getItemCount() {
                // Only titles sets the row count; resultIds is read by position when a row is
                // clicked.
                return titles.size();
        }

        public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
                final TextView contentView;
                final View itemView;

                public SearchResultViewHolder(View itemView) {
                        super(itemView);
                        this.contentView = itemView.findViewById(R.id.tvWetContent);
                        this.itemView = itemView;
                }
        }
}
