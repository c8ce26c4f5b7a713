/*
 * Lists NewsObj items as title-only helpitem rows with alternating background colors. Tapping a
 * row opens that item through ShowNews.openNews with this adapter's context.
 */
package ir.ac.jz.newsapp.content.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.content.news.ShowNews;
import ir.ac.jz.newsapp.presentation.models.NewsObj;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.Holder> {
    List<NewsObj> items;
    Context context;

    public HelpAdapter(List<NewsObj> helpNews, Context context) {
        this.items = helpNews;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Size of the list passed in, which is held by reference; a null list throws here.
        return items.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Even positions get itemback2 and odd ones get itemback. Both branches set a color, so a
        // recycled row never keeps its previous stripe.
        if (position % 2 == 0)
            holder.itemView.setBackgroundResource(R.color.itemback2);
        else
            holder.itemView.setBackgroundResource(R.color.itemback);
        holder.titleText.setText(items.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Reads the item at the position captured when the row was bound, from the list
                // held by reference.
                ShowNews.openNews(context, items.get(position));
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.helpitem, parent, false);

        return new Holder(v);
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView titleText;

        public Holder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
