/*
 * Lists the message types as the server names them, 35 constants in all;
 * MessageType.fromServerType folds them into fewer client types.
 */
package me.pelrenia.android.model;

public enum ServerMessageType {
    /**
     * These first three, spelled HUGGDataMessageType, are separate constants from
     * HUGGDataMessagePartnerQuestion, HUGGDataMessagePartnerAnswer and HUGGDataMessageProQuestion
     * below. fromServerType has cases only for the latter, so these three map to null. The
     * declared order fixes ordinal() and values(), so inserting a constant shifts every ordinal
     * after it.
     */
    HUGGDataMessageTypeProQuestion,
    HUGGDataMessageTypePartnerAnswer,
    HUGGDataMessageTypePartnerQuestion,
    HUGGDataMessageTypeUnknown,
    HUGGDataMessageTypeMessage,
    HUGGDataMessageTypeIllust,
    HUGGDataMessageTypeImage,
    HUGGDataMessageTypeQAQuestion,
    HUGGDataMessageTypeQAAnswer,
    HUGGDataMessageTypeSchedule,
    HUGGDataMessageTypeTicket,
    HUGGDataMessageTypeFortune,
    HUGGDataMessageTypeFortuneCouple,
    HUGGDataMessageTypeCampaign,
    HUGGDataMessageTypeAd,
    HUGGDataMessageTypeFavorite,
    HUGGDataMessageTypeAnniversary,
    HUGGDataMessageTypeBirthday,
    HUGGDataMessageTypeNotice,
    HUGGDataMessageTypeTelDisabled,
    HUGGDataMessageTypeFirstClip,
    HUGGDataMessageTypeAddAnniversary,
    HUGGDataMessageTypeAddClip,
    HUGGDataMessageTypeEditClip,
    HUGGDataMessageTypeAddFavorite,
    HUGGDataMessageTypeJoin,
    HUGGDataMessageTypeImageComment,
    HUGGDataMessageTypeFavoriteImageComment,
    HUGGDataMessageTypeHere,
    HUGGDataMessageTypeQuestion,
    HUGGDataMessageTypeAnswer,
    HUGGDataMessagePartnerQuestion,
    HUGGDataMessagePartnerAnswer,
    HUGGDataMessageProAnswer,
    HUGGDataMessageProQuestion
}
