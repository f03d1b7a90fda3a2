// Stand-in for ConvenientBanner's CBViewHolderCreator (ConvenientBanner 2.0.5 is not served): makes
// a Holder for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
