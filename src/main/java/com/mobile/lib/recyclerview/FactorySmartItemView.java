package com.mobile.lib.recyclerview;

/**
 * Returns a new item view that highlights the given search phrase.
 */
public interface FactorySmartItemView {
    SmartItemView makeView(String searchPhrase);
}
