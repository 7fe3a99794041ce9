/*
 * Holds fourteen arguments for an expanding text composable and acts as a two-argument function of
 * a Composer and a changed-flags value. When invoked, it passes every captured value unchanged to
 * ComposeUtilsKt.appExpandingTextWrapper, followed by the two runtime arguments.
 */
package com.weldatra.advodroid.util;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition callback that re-invokes the composable with its captured arguments.
public final class ComposeUtilsLambda implements Function2 {
   public final Modifier $modifier;
   public final int $width;
   public final int $height;
   public final String $text;
   public final int $max;
   public final int $size;
   public final String $contentDescription;
   public final String $tag;
   public final long $color;
   public final TextStyle $textStyle;
   public final long $letterSpacing;
   public final Function0 $onClick;
   public final Function0 $onLongClick;
   public final int $flags;

   /**
    * Parameter order differs from field order: width and height come after onLongClick here. This
    * matches the argument order in invoke, so callers must follow this signature, not the field
    * list.
    */
   public ComposeUtilsLambda(Modifier modifier, String text, int size, int max, String contentDescription, String tag, long color, TextStyle textStyle, long letterSpacing, Function0 onClick, Function0 onLongClick, int width, int height, int flags) {
      this.$modifier = modifier;
      this.$text = text;
      this.$size = size;
      this.$max = max;
      this.$contentDescription = contentDescription;
      this.$tag = tag;
      this.$color = color;
      this.$textStyle = textStyle;
      this.$letterSpacing = letterSpacing;
      this.$onClick = onClick;
      this.$onLongClick = onLongClick;
      this.$width = width;
      this.$height = height;
      this.$flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Both runtime arguments are cast without checks, so a second argument that is not an
      // Integer throws ClassCastException. The captured $flags is passed separately from the
      // per-call changed value.
      return ComposeUtilsKt.appExpandingTextWrapper(this.$modifier, this.$text, this.$size, this.$max, this.$contentDescription, this.$tag, this.$color, this.$textStyle, this.$letterSpacing, this.$onClick, this.$onLongClick, this.$width, this.$height, this.$flags, (Composer) composer, (Integer) changed);
   }
}
