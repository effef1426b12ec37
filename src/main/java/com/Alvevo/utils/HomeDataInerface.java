package com.Alvevo.utils;

import com.Alvevo.models.SearchTag;

import java.util.List;

/**
 * The home rows' videos, kept by the activity for its fragments.
 */
public interface HomeDataInerface {
    List<List<SearchTag>> getSearchtagList();

    List<List<SearchTag>> getRecommendList();
}
