/*
 * Adapts a List<T> to UltimateViewAdapter and builds each normal row from factoryItemView.makeView
 * with the current search phrase. onBindViewHolder branches on the view type. Normal rows turn the
 * adapter position into a list index and pass the element to ViewHolder.setItem, which hands
 * searchPhrase and the item to the row's SmartItemView. The phrase reaches only rows that are
 * created or rebound after setSearchPhrase is called.
 */
package com.mobile.lib.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.VIEW_TYPES;

import java.util.List;

public class SmartUltimateAdapter<T> extends UltimateViewAdapter<SmartUltimateAdapter<T>.ViewHolder> {

	protected Context context;
	/**
	 * The adapter only reads this list; a null list counts as zero rows.
	 */
	protected List<T> list;
	protected FactorySmartItemView factoryItemView;
	/*
	 * Search Phrase
	 * 
	 * simple searching
	 */
	protected String searchPhrase = "";

	public SmartUltimateAdapter(final Context context, final List<T> list, final FactorySmartItemView factoryItemView) {
		super();
		this.context = context;
		this.list = list;
		this.factoryItemView = factoryItemView;
		// The custom load-more view is on by default; enableCustomLoadMore switches it on or off.
		enabled_custom_load_more_view = true;
	}

	public void enableCustomLoadMore(final boolean enable) {
		enabled_custom_load_more_view = enable;
	}

	@Override
	public long generateHeaderId(final int position) {
		return -1;
	}

	@Override
	public int getAdapterItemCount() {
		// A null list gives a count of zero instead of throwing.
		return list != null ? list.size() : 0;
	}

	protected int getItemDataPosFromInternalPos(final int i) {

		// A header takes adapter position 0, so every position shifts down by one: with a header,
		// position 3 reads list index 2. Any result outside the list falls back to index 0,
		// including -1 for the header row itself.
		int position = hasHeaderView() ? i - 1 : i;

		return (position < getAdapterItemCount() && position >= 0) ? position : 0;
	}

	@Override
	public int getItemViewType(final int position) {
		return super.getItemViewType(position);
	}

	public String getSearchPhrase() {
		return searchPhrase;
	}

	@Override
	public ViewHolder newFooterHolder(final View v) {
		return new ViewHolder(v, VIEW_TYPES.FOOTER);
	}

	@Override
	public ViewHolder newHeaderHolder(final View v) {
		return new ViewHolder(v, VIEW_TYPES.HEADER);
	}

	protected void onBindAdViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

	}

	protected void onBindCustomViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

	}

	protected void onBindFooterViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

	}

	@Override
	public void onBindHeaderViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		// Only NORMAL rows read from the list. Ad, header and footer rows go to overridable hooks,
		// which do nothing in this class.
		if (getItemViewType(position) == VIEW_TYPES.ADVIEW) {
			onBindAdViewHolder(viewHolder, position);

		} else if (getItemViewType(position) == VIEW_TYPES.CUSTOMVIEW) {

			// Custom rows get a null item, so the holder keeps its earlier item but still forwards
			// null and the position to the view.
			viewHolder.setItem(null, position);

		} else if (getItemViewType(position) == VIEW_TYPES.HEADER) {

			onBindHeaderViewHolder(viewHolder, position);

		} else if (getItemViewType(position) == VIEW_TYPES.FOOTER) {

			onBindFooterViewHolder(viewHolder, position);

		} else if (getItemViewType(position) == VIEW_TYPES.NORMAL) {

			T object = null;

			// The list is read while holding the inherited mLock, so the read is serialized with
			// other code that locks on it.
			synchronized (mLock) {
				object = list.get(getItemDataPosFromInternalPos(position));
			}

			viewHolder.setItem(object, position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent) {
		return null;
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent) {
		// The parent is not used. The factory builds the view, and that view must implement
		// SmartItemView or the cast in ViewHolder throws ClassCastException.
		return new ViewHolder(factoryItemView.makeView(searchPhrase), VIEW_TYPES.NORMAL);
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		return super.onCreateViewHolder(parent, viewType);
	}

	public void setSearchPhrase(final String searchPhrase) {
		this.searchPhrase = searchPhrase;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private T item;

		private SmartItemView<T> smartItemView;

		/**
		 * Only the NORMAL and CUSTOMVIEW types keep a SmartItemView, so their itemView must implement
		 * it. Other types leave smartItemView null, and setItem then only stores the item.
		 */
		public ViewHolder(final View itemView, final int type) {

			super(itemView);

			if (type == VIEW_TYPES.ADVIEW) {

			} else if (type == VIEW_TYPES.CUSTOMVIEW) {

				smartItemView = (SmartItemView<T>) itemView;

			} else if (type == VIEW_TYPES.HEADER) {

			} else if (type == VIEW_TYPES.FOOTER) {

			} else if (type == VIEW_TYPES.NORMAL) {

				smartItemView = (SmartItemView<T>) itemView;
			}
		}

		public void setItem(final T item, final int position) {

			// A null item never replaces the stored one.
			if (item != null) {
				this.item = item;
			}

			if (smartItemView != null) {
				// The phrase is set before the item, so the view's setItem already sees the
				// current phrase.
				smartItemView.setSearchPhrase(searchPhrase);
				smartItemView.setItem(item, position);
			}

		}
	}
}
