/*
 * Maps small emoji identifiers of the form hugg_emoji_id0N_sNNN to bracketed Japanese labels, all
 * added when the map is constructed. It mirrors LargeEmojiMap entry for entry: the same 42 id01
 * and 30 id02 numbers carry the same labels, with only the l/s letter in the key differing. Being
 * package-private, it is reachable only from this package.
 */
package me.pelrenia.android.model;

import java.util.HashMap;

/**
 * As a raw HashMap it hands back Object values that need a cast to String, and a lookup for an
 * identifier absent from the 72 entries yields null.
 */
class SmallEmojiMap extends HashMap {

    /**
     * Pins the serialization version inherited through HashMap's Serializable so saved instances
     * stay readable after recompiling.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The constructor is the only place entries are added here, yet nothing stops later put or
     * remove calls from changing the table afterwards.
     */
    SmallEmojiMap() {
        put("hugg_emoji_id01_s001", "[スマイル]");
        put("hugg_emoji_id01_s002", "[ご機嫌]");
        put("hugg_emoji_id01_s003", "[ウインク]");
        put("hugg_emoji_id01_s004", "[口笛]");
        put("hugg_emoji_id01_s005", "[ドキドキ]");
        put("hugg_emoji_id01_s006", "[おやすみ]");
        put("hugg_emoji_id01_s007", "[あかんべー]");
        put("hugg_emoji_id01_s008", "[イラッ]");
        put("hugg_emoji_id01_s009", "[怒]");
        put("hugg_emoji_id01_s010", "[プイッ]");
        put("hugg_emoji_id01_s011", "[悲]");
        put("hugg_emoji_id01_s012", "[涙]");
        put("hugg_emoji_id01_s013", "[困り顔]");
        put("hugg_emoji_id01_s014", "[うれし泣き]");
        put("hugg_emoji_id01_s015", "[大泣き]");
        put("hugg_emoji_id01_s016", "[スヤスヤ]");
        put("hugg_emoji_id01_s017", "[疑]");
        put("hugg_emoji_id01_s018", "[ひらめき]");
        // Groups interleave: id01 runs s001 to s018, then id02 s001 to s006, then id01 again from
        // s019; a new entry needs a number unique within its group or it replaces an existing
        // label.
        put("hugg_emoji_id02_s001", "[！]");
        put("hugg_emoji_id02_s002", "[？]");
        put("hugg_emoji_id02_s003", "[！！]");
        put("hugg_emoji_id02_s004", "[！？]");
        put("hugg_emoji_id02_s005", "[ハート]");
        put("hugg_emoji_id02_s006", "[割れたハート]");
        put("hugg_emoji_id01_s019", "[OK！]");
        put("hugg_emoji_id01_s020", "[ナイショ]");
        put("hugg_emoji_id01_s021", "[おふざけ]");
        put("hugg_emoji_id01_s022", "[ラブ]");
        put("hugg_emoji_id01_s023", "[キラッ]");
        put("hugg_emoji_id01_s024", "[そわそわ]");
        put("hugg_emoji_id01_s025", "[メリメリッ（汗）]");
        put("hugg_emoji_id01_s026", "[浮かれ]");
        put("hugg_emoji_id01_s027", "[てへぺろ]");
        put("hugg_emoji_id01_s028", "[鬼の形相]");
        put("hugg_emoji_id01_s029", "[キラーン]");
        put("hugg_emoji_id01_s030", "[ワイルド]");
        put("hugg_emoji_id01_s031", "[博士]");
        put("hugg_emoji_id01_s032", "[風邪]");
        put("hugg_emoji_id01_s033", "[怪我]");
        put("hugg_emoji_id01_s034", "[たんこぶ]");
        put("hugg_emoji_id01_s035", "[どんより]");
        put("hugg_emoji_id01_s036", "[恐]");
        put("hugg_emoji_id02_s007", "[星]");
        put("hugg_emoji_id02_s008", "[キラキラ]");
        put("hugg_emoji_id02_s009", "[しずく]");
        put("hugg_emoji_id02_s010", "[汗]");
        put("hugg_emoji_id02_s011", "[ピース]");
        put("hugg_emoji_id02_s012", "[GOOD]");
        put("hugg_emoji_id01_s037", "[驚き]");
        put("hugg_emoji_id01_s038", "[叫]");
        put("hugg_emoji_id01_s039", "[噴き出し]");
        put("hugg_emoji_id01_s040", "[プルプル（怒）]");
        put("hugg_emoji_id01_s041", "[驚愕]");
        put("hugg_emoji_id01_s042", "[無関心]");
        put("hugg_emoji_id02_s013", "[Zzz]");
        put("hugg_emoji_id02_s014", "[音符]");
        put("hugg_emoji_id02_s015", "[音楽]");
        put("hugg_emoji_id02_s016", "[TEL]");
        put("hugg_emoji_id02_s017", "[MAIL]");
        put("hugg_emoji_id02_s018", "[＠]");
        put("hugg_emoji_id02_s019", "[晴れ]");
        put("hugg_emoji_id02_s020", "[くもり]");
        put("hugg_emoji_id02_s021", "[雨]");
        put("hugg_emoji_id02_s022", "[雪]");
        put("hugg_emoji_id02_s023", "[ビール]");
        put("hugg_emoji_id02_s024", "[怒マーク]");
        put("hugg_emoji_id02_s025", "[食事]");
        put("hugg_emoji_id02_s026", "[家]");
        put("hugg_emoji_id02_s027", "[お財布]");
        put("hugg_emoji_id02_s028", "[映画]");
        put("hugg_emoji_id02_s029", "[テーマパーク]");
        put("hugg_emoji_id02_s030", "[旅行]");
    }

}
