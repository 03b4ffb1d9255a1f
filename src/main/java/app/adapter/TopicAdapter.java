/*
 * Shows one row per topic named in a comma-separated string. Each row has the name as its heading,
 * a text looked up as a string resource of that name, and an image loaded from a PNG asset of that
 * name. The name and the text are also stored as keyed tags on the row view, and on Android 5.0
 * and later the image gets a transition name built from the same name.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wi.verkeersborden_belgie.R;

import java.io.IOException;
import java.io.InputStream;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private String[] topicNames;
    private Context context;

    public TopicAdapter(Context context,  String topic) {
        // Names are split on commas without trimming, so "stop, yield" gives "stop" and " yield";
        // the second keeps its leading space, which then becomes part of the resource and asset
        // lookups.
        this.topicNames = topic.split(",");
        this.context = context;
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_item_list_content, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TopicViewHolder holder, int position) {
        String fileName = topicNames[position];
        // setTransitionName exists only from API 21, hence the version check; the key prefix plus
        // the file name keeps each row's name distinct as long as the topic names differ.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.imageView.setTransitionName(context.getResources().getString(R.string.key_shared_image) + fileName);
        }

        String content;
        // getIdentifier returns 0 when the app package has no string resource of that name, which
        // is the case the placeholder below handles.
        int contentId = context.getResources().getIdentifier(fileName, "string", context.getApplicationContext().getPackageName());

        if(contentId != 0) {
            content = context.getResources().getString(contentId).trim();
        } else {
            content = "???";
        }
        holder.headingView.setText(fileName);
        // setTag with a key needs an app resource id as the key; string resource ids are used here
        // so that two values can be kept on the same view.
        holder.itemView.setTag(R.string.key_shared_image, fileName);
        holder.contentView.setText(content);
        holder.itemView.setTag(R.string.key_shared_textview, content);

        // If the image asset cannot be opened, the image view is cleared, so that a recycled row
        // shows no image of another topic.
        try (InputStream ims = context.getAssets().open("images/" + fileName + ".png")) {
            Drawable d = Drawable.createFromStream(ims, null);
            holder.imageView.setImageDrawable(d);
        } catch(IOException ex) {
            holder.imageView.setImageDrawable(null);
            return;
        }
    }

    @Override
    public int getItemCount() {
        return topicNames.length;
    }

    public final class TopicViewHolder extends RecyclerView.ViewHolder {
        private final TextView headingView;
        protected final TextView contentView;
        private final ImageView imageView;
        private final View itemView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headingView = itemView.findViewById(R.id.tvArticleHeading);
            contentView = itemView.findViewById(R.id.tvArticleContent);
            imageView = itemView.findViewById(R.id.imageView);
        }

    }

}
