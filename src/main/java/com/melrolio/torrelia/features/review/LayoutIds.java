package com.melrolio.torrelia.features.review;

/**
 * IDs for the review feature's layouts.
 */
public final class LayoutIds {
    public static int activity_review = 2131558435;

    public static int layout_rating = 2131558471;

    public static int layout_review_options = 2131558472;

    private LayoutIds() {
    }
}
