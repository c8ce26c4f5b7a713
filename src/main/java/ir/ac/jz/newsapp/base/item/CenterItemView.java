/*
 * Binds a NewsObj to a list row with a picture and a title. The constructor inflates the layout
 * and caches the views once, and setItem refills them for each bound item.
 */
package ir.ac.jz.newsapp.base.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.lib.recyclerview.SmartItemView;
import com.nostra13.universalimageloader.core.ImageLoader;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.presentation.models.NewsObj;

/**
 * Special View For List item showing a news image and title.
 */
public class CenterItemView extends SmartItemView<NewsObj> {

    private ImageView imageView;
    private TextView titleView;

    private ImageLoader imageLoader;

    public CenterItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        View view = inflate(getContext(), R.layout.list_itemview1, this);
        // Both the row and its inflated layout route clicks to this item view as their listener.
        this.setOnClickListener(this);
        view.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.imagePost);
        titleView = (TextView) findViewById(R.id.titletext);

        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public void setItem(NewsObj item, int position) {
        super.setItem(item, position);

        // A path that is not a decodable local file gives a null drawable, which clears a recycled
        // row's old picture before the loader fetches this item's image.
        imageView.setImageDrawable(Drawable.createFromPath(item.getImage()));

        titleView.setText(item.getTitle());

        imageLoader.displayImage(item.getImage(), imageView);

    }
}
