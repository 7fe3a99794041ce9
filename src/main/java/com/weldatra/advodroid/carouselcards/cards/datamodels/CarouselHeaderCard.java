package com.weldatra.advodroid.carouselcards.cards.datamodels;

import androidx.databinding.BaseObservable;

/**
 * The header item the carousel adapter puts before its cards; its layout carries the text, the
 * model only marks the place.
 */
public class CarouselHeaderCard extends BaseObservable {
}
