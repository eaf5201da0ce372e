/*
 * Three reply styles used as keys of the AutoReply replies map.
 */
package me.pelrenia.android.message.payload;

public enum ReplyStyle {
  tate, yoko, pata;
}
