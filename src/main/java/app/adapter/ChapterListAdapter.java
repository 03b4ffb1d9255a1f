/*
 * Shows one row per chapter of the shared RulesRepository, with the chapter title and an animated
 * ring for how much of that chapter has been read. The row count, titles and progress values are
 * all read from the repository at bind time, so a rebound row picks up read flags set since it was
 * last shown.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.RulesRepository;
import com.wi.utils.CircleProgressView;
import com.wi.verkeersborden_belgie.R;

public class ChapterListAdapter  extends RecyclerView.Adapter<ChapterListAdapter.ChapterViewHolder> {
    private final RulesRepository repository;

    public ChapterListAdapter(Context context) {
        this.repository = RulesRepository.getInstance(context);
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwc_list_item, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChapterViewHolder holder, int position) {
        // The adapter position is used directly as the chapter index, so positions run from 0 to
        // getChapterCount() minus one.
        holder.titleView.setText(repository.getTitle(position));
        float progress = repository.getChapterProgress(position);
        // progress is a percentage from 0 to 100; for example, 3 read files in a 7-file chapter
        // give 300 / 7, about 42.86.
        holder.progressView.setProgressAnimated(progress, 1000);
    }

    @Override
    public int getItemCount() {
        return repository.getChapterCount();
    }

    public final class ChapterViewHolder extends RecyclerView.ViewHolder {
        protected final TextView titleView;
        protected final CircleProgressView progressView;

        public ChapterViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvArticleContent);
            progressView = view.findViewById(R.id.circle_progress_view);
        }
    }
}
