package com.mobile.lib.recyclerview;

/**
 * Returns a new item view for the given view-type key.
 */
public interface FactorySmartItemView {
    SmartItemView makeView(String viewType);
}
