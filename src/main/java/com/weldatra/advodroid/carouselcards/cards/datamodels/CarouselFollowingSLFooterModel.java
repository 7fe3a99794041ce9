/*
 * Footer row for the following carousel; its click handler opens DiscoverActivity using the
 * context of the clicked view.
 */
package com.weldatra.advodroid.carouselcards.cards.datamodels;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.BaseObservable;

import com.weldatra.advodroid.explore.DiscoverActivity;

public class CarouselFollowingSLFooterModel extends BaseObservable {
    public void onDiscoverClick(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, DiscoverActivity.class);
        context.startActivity(intent);
    }
}
