/*
 * Lists Related_News titles. Tapping a row starts the ShowNews activity directly, passing the
 * item's id and its NewsObj as extras under the keys ID and DATA.
 */
package ir.ac.jz.newsapp.content.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.content.news.ShowNews;
import ir.ac.jz.newsapp.presentation.models.Related_News;

import java.util.List;

public class RelatedNewsAdapter extends RecyclerView.Adapter<RelatedNewsAdapter.Holder> {
    List<Related_News> items;
    Context context;

    public RelatedNewsAdapter(List<Related_News> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Only the title is shown; the rest of the item is used only when the row is tapped.
        holder.titleText.setText(items.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ShowNews.class);
                i.putExtra("ID", items.get(position).getId());
                // getNewsObj's value goes through an Intent.putExtra overload, so its type must be
                // one Intent can carry, such as Serializable or Parcelable.
                i.putExtra("DATA", items.get(position).getNewsObj());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context passed in is not
                // an activity, such as an application context. Without it, such a context throws.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.related_news_item, parent, false);

        return new Holder(v);
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView titleText;

        public Holder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);

        }

    }

}
