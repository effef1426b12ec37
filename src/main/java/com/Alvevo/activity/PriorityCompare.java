package com.Alvevo.activity;

import com.Alvevo.models.Carousel;

import java.util.Comparator;

/**
 * Sorts ascending by priority. It never returns 0: equal priorities give -1 whichever argument
 * comes first.
 */
public class PriorityCompare implements Comparator<Carousel> {
    @Override
    public int compare(Carousel p1, Carousel p2) {

        if (p2.getPriority() < p1.getPriority())
            return 1;
        else
            return -1;
    }
}
