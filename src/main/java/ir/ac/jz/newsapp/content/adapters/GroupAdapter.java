/*
 * Shows news groups as rows, each with its name colored from a fixed palette and a divider in the
 * same color. Tapping a row replaces the content of the activity's your_placeholder container with
 * a NewsGroupListFragment for that group's id. The activity passed in must therefore be a
 * FragmentActivity whose layout has that container.
 */
package ir.ac.jz.newsapp.content.adapters;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.content.tab5news.content.NewsGroupListFragment;
import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.CapsuleViewHolder> {
    /**
     * Twelve color resources. Rows cycle through them by position modulo 12, so position 13 gets
     * the same color as position 1.
     */
    private int[] colors = {R.color.purple_A700, R.color.light_green_900, R.color.deep_orange_900, R.color.orange_900, R.color.red_900,
            R.color.light_blue_900, R.color.pink_A700, R.color.blue_900, R.color.teal_900, R.color.orange_A700, R.color.teal_A700, R.color.lime_900
    };
    private Activity activity;
    private List<NewsGroupObj> groups;

    public GroupAdapter(Activity activity, List<NewsGroupObj> groups) {
        this.activity = activity;
        this.groups = groups;
    }


    @Override
    public int getItemCount() {
        return groups.size();
    }


    @Override
    public void onBindViewHolder(CapsuleViewHolder holder, final int position) {
        final NewsGroupObj group = groups.get(position);
        holder.titleText.setText(group.getName());
        // The text takes the resolved color value while the divider takes the resource id. Both
        // use the same palette index, so they match.
        holder.titleText.setTextColor(activity.getResources().getColor(colors[position % colors.length]));
        holder.dividerView.setBackgroundResource(colors[position % colors.length]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsGroupListFragment fragment = NewsGroupListFragment.newInstance(groups.get(position).getId());
                // The cast throws ClassCastException if the activity is not a FragmentActivity.
                // replace removes any fragment already in the container, and the transaction is
                // not added to the back stack.
                FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.your_placeholder, fragment);
                transaction.commit();
            }
        });

    }

    @Override
    public CapsuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.group_itemview, parent, false);
        return new CapsuleViewHolder(v);
    }

    public class CapsuleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View dividerView;

        public CapsuleViewHolder(final View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title1);
            dividerView = itemView.findViewById(R.id.divider);

        }

    }

}
