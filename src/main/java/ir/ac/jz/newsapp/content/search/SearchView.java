/*
 * Contract for supplying the current search text; both the search activity and its results
 * fragment implement it.
 */
package ir.ac.jz.newsapp.content.search;

public interface SearchView {
    String getSearchPhrase();
}
