/*
 * Eleven message data types; the ordinals run from 0 for DataMessageTypeUnknown to 10 for
 * DataMessageTypeNotice.
 */
package me.pelrenia.android.message.type;

public enum DataMessageType {
  DataMessageTypeUnknown,
  DataMessageTypeMessage,
  DataMessageTypeIllust,
  DataMessageTypeImage,
  DataMessageTypeQAQuestion,
  DataMessageTypeQAAnswer,
  DataMessageTypeSchedule,
  DataMessageTypeTicket,
  DataMessageTypeFortune,
  DataMessageTypeFortuneCouple,
  DataMessageTypeNotice;
}
