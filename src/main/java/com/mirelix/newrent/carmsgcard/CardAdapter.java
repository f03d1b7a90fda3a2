/*
 * Lets a pager expose its card views, their count and a base elevation.
 */
package com.mirelix.newrent.carmsgcard;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
