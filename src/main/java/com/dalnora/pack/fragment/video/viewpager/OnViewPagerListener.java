package com.dalnora.pack.fragment.video.viewpager;

/**
 * Page events of {@link ViewPagerLayoutManager}.
 */
public interface OnViewPagerListener {

    /**
     * A page has left the screen.
     */
    void onPageRelease();

    /**
     * A page starts coming in while the list is dragged.
     *
     * @param isNext true when it comes from below (swiping to the next page)
     */
    void onPageStart(boolean isNext, int position);

    /**
     * The list has come to rest on one page.
     *
     * @param isBottom the page is the last one
     */
    void onPageSelected(int position, boolean isBottom);
}
