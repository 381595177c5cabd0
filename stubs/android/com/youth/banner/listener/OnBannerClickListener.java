/*
 * Stand-in for the youth Banner library 1.4.x (com.youth.banner), which no registry here serves.
 * Written from this project's calls only.
 */
package com.youth.banner.listener;

/**
 * Told which banner page was tapped. The position counts from 1: the first image is 1.
 */
public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
