/*
 * Captures the twenty arguments of a clickable text composable so it can be called again. Invoking
 * it with a Composer and a changed-flags value passes every captured value unchanged to
 * LinkifyTextKt.clickableTextCompat, followed by those two runtime arguments. All fields are
 * final, so repeated invocations differ only in the composer and changed value.
 */
package com.weldatra.advodroid.util.text;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition callback that re-invokes the composable with its captured arguments.
public final class LinkifyTextLambda implements Function2 {
   public final AnnotatedString $annotatedText;
   public final Modifier $modifier;
   public final long $color;
   public final long $background;
   public final FontStyle $fontStyle;
   public final FontWeight $fontWeight;
   public final FontFamily $fontFamily;
   public final long $lineHeight;
   public final TextDecoration $textDecoration;
   public final TextAlign $textAlign;
   public final long $letterSpacing;
   public final int $overflow;
   public final boolean $softWrap;
   public final int $maxLines;
   public final Function1 $onTextLayout;
   public final TextStyle $textStyle;
   public final Function1 $onClick;
   /**
    * selectionStart and selectionEnd are passed through as given. Nothing here checks that start
    * does not exceed end, or that either lies within the text.
    */
   public final int $selectionStart;
   public final int $selectionEnd;
   public final int $flags;

   /**
    * Here field order, parameter order and the argument order of clickableTextCompat all match,
    * unlike in ComposeUtilsLambda.
    */
   public LinkifyTextLambda(AnnotatedString annotatedText, Modifier modifier, long color, long background, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long lineHeight, TextDecoration textDecoration, TextAlign textAlign, long letterSpacing, int overflow, boolean softWrap, int maxLines, Function1 onTextLayout, TextStyle textStyle, Function1 onClick, int selectionStart, int selectionEnd, int flags) {
      this.$annotatedText = annotatedText;
      this.$modifier = modifier;
      this.$color = color;
      this.$background = background;
      this.$fontStyle = fontStyle;
      this.$fontWeight = fontWeight;
      this.$fontFamily = fontFamily;
      this.$lineHeight = lineHeight;
      this.$textDecoration = textDecoration;
      this.$textAlign = textAlign;
      this.$letterSpacing = letterSpacing;
      this.$overflow = overflow;
      this.$softWrap = softWrap;
      this.$maxLines = maxLines;
      this.$onTextLayout = onTextLayout;
      this.$textStyle = textStyle;
      this.$onClick = onClick;
      this.$selectionStart = selectionStart;
      this.$selectionEnd = selectionEnd;
      this.$flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Both runtime arguments are cast without checks, so a composer that is not a Composer, or a
      // changed value that is not an Integer, throws ClassCastException. The captured $flags
      // travels separately from the per-call changed value.
      return LinkifyTextKt.clickableTextCompat(this.$annotatedText, this.$modifier, this.$color, this.$background, this.$fontStyle, this.$fontWeight, this.$fontFamily, this.$lineHeight, this.$textDecoration, this.$textAlign, this.$letterSpacing, this.$overflow, this.$softWrap, this.$maxLines, this.$onTextLayout, this.$textStyle, this.$onClick, this.$selectionStart, this.$selectionEnd, this.$flags, (Composer) composer, (Integer) changed);
   }
}
