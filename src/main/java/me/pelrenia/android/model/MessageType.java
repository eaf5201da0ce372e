/*
 * Names the message kinds the client handles, each tied to a fixed string value. A map built once
 * at class load turns such a string back into its constant through fromValue, and fromServerType
 * turns a ServerMessageType into a constant through a switch. Every constant here is the target of
 * at least one server type.
 */
package me.pelrenia.android.model;

import java.util.HashMap;
import java.util.Map;

public enum MessageType {

    typeMessage("message"),
    typeSchedule("schedule"),
    typeAd("ad"),
    typeFortune("fortune"),
    typeFortuneCouple("fortuneCouple"),
    typeCampaign("campaign"),
    typeFavorite("favorite"),
    typeBirthdat("birthday"),
    typeAnniversary("anniversary"),
    typeAlert("alert"),
    typeTicket("ticket"),
    typeHere("here"),
    typeAddClip("add_clip"),
    typeAddAnn("add_anniversary"),
    typeAddFav("add_favorite"),
    typeAddImageComment("added_image_comment"),
    typeAddFavoriteComment("added_favorite_image_comment"),
    typeStart("start_hugg"),
    typeProQuestion("pro_question"),
    typeProAnswer("pro_answer"),
    typePartnerQuestion("partner_question"),
    typePartnerAnswer("partner_answer");


    /**
     * Raw map from each constant's value string to that constant, filled only by the static block
     * below.
     */
    private static final Map valueMap = new HashMap();
    private String value;

    static {
        // Runs once when the enum class loads, after the constants and valueMap exist, because
        // static initializers run in text order; placed above valueMap, this block would meet a
        // null map. The 22 values are all distinct, so no entry replaces another.
        for (MessageType type : values()) {
            valueMap.put(type.value, type);
        }
    }

    MessageType(String value) {
        this.value = value;
    }

    /**
     * Looks up the constant whose value equals the string exactly, so "add_clip" gives
     * typeAddClip, while "Add_Clip", an unknown string or null gives null. For every constant t,
     * fromValue(t.getValue()) returns t.
     */
    public static MessageType fromValue(String value) {
        return (MessageType) valueMap.get(value);
    }

    /**
     * Maps each server type onto a client type. The six plain kinds (Unknown, Message, Illust,
     * Image, QAQuestion and QAAnswer) all become typeMessage, and each other mapped case has one
     * target: for example, HUGGDataMessageTypeNotice gives typeAlert, value "alert". Eight
     * constants have no case and fall to default, so the result is null: TelDisabled, FirstClip,
     * EditClip, Question, Answer, and the HUGGDataMessageType forms of ProQuestion,
     * PartnerQuestion and PartnerAnswer. A null argument throws NullPointerException at the
     * switch.
     */
    public static MessageType fromServerType(ServerMessageType serverType) {
        MessageType messageType = null;
        switch (serverType) {
            case HUGGDataMessageTypeUnknown:
            case HUGGDataMessageTypeMessage:
            case HUGGDataMessageTypeIllust:
            case HUGGDataMessageTypeImage:
            case HUGGDataMessageTypeQAQuestion:
            case HUGGDataMessageTypeQAAnswer:
                messageType = typeMessage;
                break;

            case HUGGDataMessageTypeSchedule:
                messageType = typeSchedule;
                break;

            case HUGGDataMessageTypeTicket:
                messageType = typeTicket;
                break;

            case HUGGDataMessageTypeFortune:
                messageType = typeFortune;
                break;

            case HUGGDataMessageTypeFortuneCouple:
                messageType = typeFortuneCouple;
                break;

            case HUGGDataMessageTypeCampaign:
                messageType = typeCampaign;
                break;

            case HUGGDataMessageTypeAd:
                messageType = typeAd;
                break;

            case HUGGDataMessageTypeFavorite:
                messageType = typeFavorite;
                break;


            case HUGGDataMessageTypeAnniversary:
                messageType = typeAnniversary;
                break;

            case HUGGDataMessageTypeBirthday:
                messageType = typeBirthdat;
                break;

            case HUGGDataMessageTypeNotice:
                messageType = typeAlert;
                break;

            case HUGGDataMessageTypeAddAnniversary:
                messageType = typeAddAnn;
                break;

            case HUGGDataMessageTypeAddClip:
                messageType = typeAddClip;
                break;
            case HUGGDataMessageTypeAddFavorite:
                messageType = typeAddFav;
                break;
            case HUGGDataMessageTypeJoin:
                messageType = typeStart;
                break;
            case HUGGDataMessageTypeImageComment:
                messageType = typeAddImageComment;
                break;
            case HUGGDataMessageTypeFavoriteImageComment:
                messageType = typeAddFavoriteComment;
                break;
            case HUGGDataMessageTypeHere:
                messageType = typeHere;
                break;



            case HUGGDataMessagePartnerQuestion:
                messageType = typePartnerQuestion;
                break;

            case HUGGDataMessagePartnerAnswer:
                messageType = typePartnerAnswer;
                break;

            case HUGGDataMessageProAnswer:
                messageType = typeProAnswer;
                break;

            case HUGGDataMessageProQuestion:
                messageType = typeProQuestion;
                break;

            default:
                break;
        }
        return messageType;
    }


    public String getValue() {
        return value;
    }

}
