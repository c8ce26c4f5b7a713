/*
 * Binds a NewsObj to a list row with a picture, title, date, hit count, an optional category badge
 * and a bookmark toggle. The constructor fixes whether the badge is shown and caches the inflated
 * views. setItem sets each shown view, including the reset branches, so a recycled row shows
 * nothing of its previous item. Tapping the bookmark flips fav, saves the item through Repository,
 * and updates the icon when the save succeeds.
 */
package ir.ac.jz.newsapp.base.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.lib.recyclerview.SmartItemView;
import com.nostra13.universalimageloader.core.ImageLoader;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.repository.Repository;
import ir.ac.jz.newsapp.utility.TimeHelper;

/**
 * Special View For List item showing a news entry with its topic and bookmark toggle.
 */
public class NewsItemView extends SmartItemView<NewsObj> {

    private ImageView imageView;
    private TextView titleView;
    private TextView dateView;
    private TextView hitsView;

    private TextView topicView;
    private CardView topicButton;

    private ImageView favView;
    private ImageView shareView;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Fixed at construction; decides for every bound item whether the category badge is shown.
     */
    private boolean topicVisible = false;

    public NewsItemView(Context context, boolean topicVisible) {
        super(context);

        this.topicVisible = topicVisible;
        initViews();
    }

    private void initViews() {

        View view = inflate(getContext(), R.layout.list_itemview, this);
        this.setOnClickListener(this);
        view.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.imagePost);
        titleView = (TextView) findViewById(R.id.titletext);
        dateView = (TextView) findViewById(R.id.data);
        hitsView = (TextView) findViewById(R.id.viewnumber);
        topicView = (TextView) findViewById(R.id.topictext);
        topicButton = (CardView) findViewById(R.id.topicButton);
        favView = (ImageView) findViewById(R.id.fav);
        shareView = (ImageView) findViewById(R.id.share);


    }

    @Override
    public void setItem(final NewsObj item, int position) {
        super.setItem(item, position);

        // A path that is not a decodable local file yields a null drawable. This clears the
        // recycled row's old picture before displayImage loads the new one.
        imageView.setImageDrawable(Drawable.createFromPath(item.getImage()));
        hitsView.setText(String.valueOf(item.getHits()));

        titleView.setText(item.getTitle());

        // Seen items get a grey title and a zero-saturation filter that renders the picture in
        // grayscale.
        if (item.isSeen()) {
            titleView.setTextColor(getContext().getResources().getColor(R.color.grey_500));
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            imageView.setColorFilter(filter);
        } else {
            titleView.setTextColor(getContext().getResources().getColor(R.color.grey_800));
            // Clearing the filter is needed because a recycled row may still carry the grayscale
            // filter of a seen item.
            imageView.setColorFilter(null);
        }

        // If TimeHelper cannot convert the date, the date is left empty rather than showing the
        // one of the item this recycled row held before.
        try {
            dateView.setText(TimeHelper.getShamsiDate(item.getDate()));
        } catch (Exception e) {
            dateView.setText("");
        }

        imageLoader.displayImage(item.getImage(), imageView);

        if (topicVisible) {
            topicButton.setVisibility(VISIBLE);
            // The category color is stored as hex digits without '#', e.g. "FF5722" becomes
            // "#FF5722". parseColor throws on any other form, and setItem does not catch it.
            topicButton.setCardBackgroundColor(Color.parseColor("#" + item.getCategory().getColor()));
            topicView.setText(item.getCategory().getTitle());
            topicView.setTextColor(Color.WHITE);
        } else {
            topicButton.setVisibility(GONE);
        }

        // A fav of 1 shows bookmark1; 0 or any other value shows bookmark.
        if(item.getFav()==1){
           favView.setImageResource(R.drawable.bookmark1);
        }else {
            favView.setImageResource(R.drawable.bookmark);
        }

        // A new listener replaces the old one on each bind, so a recycled row acts on the item it
        // currently shows.
        favView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Flips the flag before saving: 1 becomes 0, and 0 or any other value becomes 1.
                item.setFav(item.getFav()==1?0:1);
                // The icon and Snackbar change only when the save succeeded.
                if(Repository.getInstance().putNews(item).getItem()){

                    // The branch reads the new value, so 0 means the bookmark was just removed.
                    if(item.getFav()==0){
                        Snackbar.make(v,getContext().getString(R.string.remove_fav),Snackbar.LENGTH_LONG).show();
                        favView.setImageResource(R.drawable.bookmark);
                    }else {
                        Snackbar.make(v,getContext().getString(R.string.add_fav),Snackbar.LENGTH_LONG).show();
                        favView.setImageResource(R.drawable.bookmark1);
                    }

                }
            }
        });


    }
}
