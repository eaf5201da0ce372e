/*
 * Builds a lookup table from large emoji identifiers to bracketed Japanese text labels, filled
 * entirely in the constructor. Keys follow the pattern hugg_emoji_id0N_lNNN: group id01 runs l001
 * to l042 and group id02 runs l001 to l030, 72 entries in all. SmallEmojiMap holds the same labels
 * under matching _s keys, so one number gives the same label in either map. The class is
 * package-private, so only code in this package can create one.
 */
package me.pelrenia.android.model;

import java.util.HashMap;

/**
 * Extends a raw HashMap, so keys and values are typed Object: callers must cast what get returns
 * to String, and get on an identifier not listed returns null rather than a placeholder label.
 */
class LargeEmojiMap extends HashMap {

    /**
     * HashMap is Serializable, so this subclass is too; the fixed version id keeps the serialized
     * form stable across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every entry is put here; a repeated key would silently replace the earlier label, and put
     * order has no effect on iteration order, which HashMap does not keep.
     */
    LargeEmojiMap() {
        put("hugg_emoji_id01_l001", "[スマイル]");
        put("hugg_emoji_id01_l002", "[ご機嫌]");
        put("hugg_emoji_id01_l003", "[ウインク]");
        put("hugg_emoji_id01_l004", "[口笛]");
        put("hugg_emoji_id01_l005", "[ドキドキ]");
        put("hugg_emoji_id01_l006", "[おやすみ]");
        put("hugg_emoji_id01_l007", "[あかんべー]");
        put("hugg_emoji_id01_l008", "[イラッ]");
        put("hugg_emoji_id01_l009", "[怒]");
        put("hugg_emoji_id01_l010", "[プイッ]");
        put("hugg_emoji_id01_l011", "[悲]");
        put("hugg_emoji_id01_l012", "[涙]");
        put("hugg_emoji_id01_l013", "[困り顔]");
        put("hugg_emoji_id01_l014", "[うれし泣き]");
        put("hugg_emoji_id01_l015", "[大泣き]");
        put("hugg_emoji_id01_l016", "[スヤスヤ]");
        put("hugg_emoji_id01_l017", "[疑]");
        put("hugg_emoji_id01_l018", "[ひらめき]");
        // The id02 group starts here and alternates with id01 in blocks: id01 stops at l018, id02
        // runs l001 to l006, then id01 resumes at l019.
        put("hugg_emoji_id02_l001", "[！]");
        put("hugg_emoji_id02_l002", "[？]");
        put("hugg_emoji_id02_l003", "[！！]");
        put("hugg_emoji_id02_l004", "[！？]");
        put("hugg_emoji_id02_l005", "[ハート]");
        put("hugg_emoji_id02_l006", "[割れたハート]");
        put("hugg_emoji_id01_l019", "[OK！]");
        put("hugg_emoji_id01_l020", "[ナイショ]");
        put("hugg_emoji_id01_l021", "[おふざけ]");
        put("hugg_emoji_id01_l022", "[ラブ]");
        put("hugg_emoji_id01_l023", "[キラッ]");
        put("hugg_emoji_id01_l024", "[そわそわ]");
        put("hugg_emoji_id01_l025", "[メリメリッ（汗）]");
        put("hugg_emoji_id01_l026", "[浮かれ]");
        put("hugg_emoji_id01_l027", "[てへぺろ]");
        put("hugg_emoji_id01_l028", "[鬼の形相]");
        put("hugg_emoji_id01_l029", "[キラーン]");
        put("hugg_emoji_id01_l030", "[ワイルド]");
        put("hugg_emoji_id01_l031", "[博士]");
        put("hugg_emoji_id01_l032", "[風邪]");
        put("hugg_emoji_id01_l033", "[怪我]");
        put("hugg_emoji_id01_l034", "[たんこぶ]");
        put("hugg_emoji_id01_l035", "[どんより]");
        put("hugg_emoji_id01_l036", "[恐]");
        put("hugg_emoji_id02_l007", "[星]");
        put("hugg_emoji_id02_l008", "[キラキラ]");
        put("hugg_emoji_id02_l009", "[しずく]");
        put("hugg_emoji_id02_l010", "[汗]");
        put("hugg_emoji_id02_l011", "[ピース]");
        put("hugg_emoji_id02_l012", "[GOOD]");
        put("hugg_emoji_id01_l037", "[驚き]");
        put("hugg_emoji_id01_l038", "[叫]");
        put("hugg_emoji_id01_l039", "[噴き出し]");
        put("hugg_emoji_id01_l040", "[プルプル（怒）]");
        put("hugg_emoji_id01_l041", "[驚愕]");
        put("hugg_emoji_id01_l042", "[無関心]");
        put("hugg_emoji_id02_l013", "[Zzz]");
        put("hugg_emoji_id02_l014", "[音符]");
        put("hugg_emoji_id02_l015", "[音楽]");
        put("hugg_emoji_id02_l016", "[TEL]");
        put("hugg_emoji_id02_l017", "[MAIL]");
        put("hugg_emoji_id02_l018", "[＠]");
        put("hugg_emoji_id02_l019", "[晴れ]");
        put("hugg_emoji_id02_l020", "[くもり]");
        put("hugg_emoji_id02_l021", "[雨]");
        put("hugg_emoji_id02_l022", "[雪]");
        put("hugg_emoji_id02_l023", "[ビール]");
        put("hugg_emoji_id02_l024", "[怒マーク]");
        put("hugg_emoji_id02_l025", "[食事]");
        put("hugg_emoji_id02_l026", "[家]");
        put("hugg_emoji_id02_l027", "[お財布]");
        put("hugg_emoji_id02_l028", "[映画]");
        put("hugg_emoji_id02_l029", "[テーマパーク]");
        put("hugg_emoji_id02_l030", "[旅行]");
    }

}
