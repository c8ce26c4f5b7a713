/*
 * Binds a NewsGroupObj to a list row that shows the group name. The title text and the divider
 * take a color from a fixed palette, chosen by the row's position.
 */
package ir.ac.jz.newsapp.base.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mobile.lib.recyclerview.SmartItemView;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;

/**
 * Special View For List item showing a news group name in a rotating color.
 */
public class GroupItemView extends SmartItemView<NewsGroupObj> {


    private TextView titleView;
    private View dividerView;

    /**
     * Twelve color resource ids, cycled by position; adding or removing entries changes which
     * color each position gets.
     */
    private static int[] colors = new int[]{
            R.color.purple_A700,
            R.color.light_green_900,
            R.color.deep_orange_900,

            R.color.orange_900,
            R.color.red_900,
            R.color.light_blue_900,

            R.color.pink_A700,
            R.color.blue_900,
            R.color.teal_900,

            R.color.orange_A700,
            R.color.teal_A700,
            R.color.lime_900
    };

    public GroupItemView(Context context) {
        super(context);

        initViews();
    }


    private void initViews() {

        View view = inflate(getContext(), R.layout.group_itemview, this);
        this.setOnClickListener(this);
        view.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title1);
        dividerView = findViewById(R.id.divider);

    }


    @Override
    public void setItem(NewsGroupObj item, int position) {
        super.setItem(item, position);

        titleView.setText(item.getName());

        // Position 13 gives 13 % 12 = 1, so light_green_900. Text needs getColor to turn the
        // resource id into a color value, while setBackgroundResource takes the id itself.
        // Position must be non-negative, since a negative remainder would index outside the array.
        titleView.setTextColor(getContext().getResources().getColor(colors[position % colors.length]));
        dividerView.setBackgroundResource(colors[position % colors.length]);


    }

}
