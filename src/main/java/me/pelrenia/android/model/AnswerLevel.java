/*
 * Declares four answer levels in order: unanswered, low, HUGGDataMessageQAAnswerLevelMidium and
 * high.
 */
package me.pelrenia.android.model;

public enum AnswerLevel {
    HUGGDataMessageQAAnswerLevelUnanswered,
    HUGGDataMessageQAAnswerLevelLow,
    HUGGDataMessageQAAnswerLevelMidium,
    HUGGDataMessageQAAnswerLevelHigh
}
