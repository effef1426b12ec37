package com.Alvevo.activity;

import com.Alvevo.models.Carousel;

import java.util.Comparator;

/**
 * Sorts ascending by priority. Equal priorities give 0, so they keep their order.
 */
public class PriorityCompare implements Comparator<Carousel> {
    @Override
    public int compare(Carousel p1, Carousel p2) {

        if (p2.getPriority() < p1.getPriority())
            return 1;
        else if (p2.getPriority() > p1.getPriority())
            return -1;
        else
            return 0;
    }
}
