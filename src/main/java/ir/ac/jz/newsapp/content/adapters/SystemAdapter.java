/*
 * Shows NewsObj items as systems_item rows, each with a title and an image that Universal Image
 * Loader fetches from the item's image value. Tapping a row passes the item to ShowNews.openNews,
 * and setPosts swaps the list the adapter reads from.
 */
package ir.ac.jz.newsapp.content.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.content.news.ShowNews;
import ir.ac.jz.newsapp.presentation.models.NewsObj;

import java.util.List;

public class SystemAdapter extends RecyclerView.Adapter<SystemAdapter.Holder> {

    private Activity activity;
    private List<NewsObj> items;

    /**
     * Shared ImageLoader singleton; it must be initialized with a configuration before
     * displayImage is called, or the library throws.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SystemAdapter(Activity activity, List<NewsObj> allPost) {
        this.activity = activity;
        this.items = allPost;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final NewsObj newsObj = items.get(position);
        // String.valueOf shows the text null for a missing title instead of leaving the row blank.
        holder.titleText.setText(String.valueOf(newsObj.getTitle()));
        // displayImage cancels any load still pending for this recycled ImageView, so an old row's
        // image does not land in the new one.
        imageLoader.displayImage(items.get(position).getImage(), holder.picView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ShowNews.openNews(activity, newsObj);
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.systems_item, parent, false);


        return new Holder(v);
    }


    /**
     * Replaces the list by reference only; getItemCount and later binds read the new list.
     */
    public void setPosts(List<NewsObj> posts) {
        items = posts;
    }


    public class Holder extends RecyclerView.ViewHolder {
        private ImageView picView;
        private TextView titleText;

        public Holder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.pic);

            DisplayMetrics display = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(display);
            titleText = (TextView) itemView.findViewById(R.id.title);

        }

    }
}
