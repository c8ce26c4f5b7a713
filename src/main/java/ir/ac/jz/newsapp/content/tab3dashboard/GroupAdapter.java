/*
 * Binds a list of Group models to RecyclerView rows, each showing only the model's first title in
 * a group_itemview layout.
 */
package ir.ac.jz.newsapp.content.tab3dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.presentation.models.Group;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.CapsuleViewHolder> {
    private Context context;
    /**
     * The list is held by reference, so the item count and binding follow its current contents;
     * callers must notify the adapter after changing it.
     */
    private List<Group> groups;


    public GroupAdapter(Context context, List<Group> models) {
        this.context = context;
        this.groups = models;
    }

    @Override
    public CapsuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.group_itemview, parent, false);
        return new CapsuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupAdapter.CapsuleViewHolder holder, int i) {
        Group model = groups.get(i);

        holder.titleView.setText(model.getTitle1());
    }


    @Override
    public int getItemCount() {
        return groups.size();
    }

    public class CapsuleViewHolder extends RecyclerView.ViewHolder {


        private TextView titleView;

        public CapsuleViewHolder(View view) {
            super(view);

            // The title view is looked up once per holder and reused on every bind.
            titleView = view.findViewById(R.id.title1);

        }
    }
}
