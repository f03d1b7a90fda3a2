// Stand-in for ConvenientBanner's OnItemClickListener (ConvenientBanner 2.0.5 is not served): told
// the position of the page tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
