/*
 * Binds a list of CommentObj items to comment_item rows, showing each comment's author, its
 * content and a date converted by TimeHelper.getShamsiDate. The list is held by reference, so
 * changes to it appear on the next bind.
 */
package ir.ac.jz.newsapp.content.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.presentation.models.CommentObj;
import ir.ac.jz.newsapp.utility.TimeHelper;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {

    /**
     * Held by reference, and getItemCount and each bind read it directly, so it must not be null.
     */
    List<CommentObj> comments;
    Context context;

    public CommentAdapter(List<CommentObj> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.authorText.setText(comments.get(position).getAuthor());
        try {
            // The stored date is converted with TimeHelper before display. Any exception is caught
            // here, and the date is left empty rather than showing a recycled row's old one.
            holder.dateText.setText(TimeHelper.getShamsiDate(comments.get(position).getDate()));
        }catch (Exception e) {
            holder.dateText.setText("");
        }
        holder.contentText.setText(comments.get(position).getContent());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false, so layout params come from the
        // RecyclerView while RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);

        return new Holder(v);
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView authorText;
        TextView dateText;
        TextView contentText;

        /**
         * Looks up the three text views once per row, so binds do not search the view hierarchy
         * again.
         */
        public Holder(View itemView) {
            super(itemView);
            authorText = (TextView) itemView.findViewById(R.id.name);
            dateText = (TextView) itemView.findViewById(R.id.date);
            contentText = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
