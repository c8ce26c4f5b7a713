/*
 * Binds a NewsObj to a list row that shows only its title. The constructor inflates the layout and
 * caches the text view, and setItem sets its text.
 */
package ir.ac.jz.newsapp.base.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mobile.lib.recyclerview.SmartItemView;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.presentation.models.NewsObj;

/**
 * Special View For List item showing a help entry title.
 */
public class HelpItemView extends SmartItemView<NewsObj> {

    private TextView textView;

    public HelpItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        View view = inflate(getContext(), R.layout.helpitem, this);
        // Both the row and its inflated layout use this item view as their click listener.
        this.setOnClickListener(this);
        view.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.textView);

    }

    @Override
    public void setItem(NewsObj item, int position) {
        super.setItem(item, position);

        textView.setText(item.getTitle());

    }
}
