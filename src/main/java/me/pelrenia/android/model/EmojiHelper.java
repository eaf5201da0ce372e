/*
 * Holds static helpers and shared constants for emoji text, built-in illustration lists and cache
 * reset. applyEmojiSpans copies text into a SpannableStringBuilder and lays drawable ImageSpans
 * over each literal occurrence of a value in EMOJI_PATTERNS, using that entry's key as the
 * drawable resource name. getEmojiIds and the getIllust builders return fresh lists of fixed
 * identifiers, and getAllIllusts concatenates groups 01 to 10 in order. clearCache overwrites a
 * fixed set of FileCache lists for the user and partner ids stored in preferences, then records a
 * cacheCleared flag. The public static booleans are mutable process-wide state that any caller can
 * read or set, and nothing here synchronizes them.
 */
package me.pelrenia.android.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.pelrenia.android.api.CategoryParser;
import me.pelrenia.android.api.MessageParser;
import me.pelrenia.android.message.payload.TimedRecord;
import me.pelrenia.android.model2.Article;
import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.question.Question;
import me.pelrenia.android.service.DataService;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.Preferences;

/**
 * Every member is static, so no instance state is ever kept and all callers share the same fields.
 */
public class EmojiHelper {
	
	public static final int EMOJI_LIMIT = 10;

	public static final String GROUP_KEY = "group";
	/**
	 * parseBoolean compares against this exact lowercase string, so only that spelling counts as
	 * true.
	 */
	public static final String TRUE_VALUE = "true";

	/**
	 * Computed once when the class loads; getCanonicalName gives the dotted, package-qualified
	 * name of DataService as a String.
	 */
	public static final String SERVICE_CLASS_NAME = DataService.class.getCanonicalName();
	/**
	 * Mutable static flags that start false at class load and are shared by every thread and
	 * caller in the process, with no locking around reads or writes.
	 */
	public static boolean isLoaded = false;
	public static boolean isActive = false;
	public static boolean isMuted = false;
	public static boolean isReady = false;

	/**
	 * Raw HashMap whose entries applyEmojiSpans treats as drawable resource name to literal text;
	 * both keys and values must be Strings or the cast use in applyEmojiSpans throws
	 * ClassCastException.
	 */
	public static final HashMap EMOJI_PATTERNS = new SmallEmojiMap();
	/**
	 * Built like EMOJI_PATTERNS but from LargeEmojiMap; applyEmojiSpans scans only EMOJI_PATTERNS.
	 */
	public static final HashMap SMILEY_MAP = new LargeEmojiMap();


	/**
	 * Turns escaped line breaks into real ones and puts an image span over every
	 * literal match of an emoji pattern that has no image span yet.
	 */
	public static CharSequence applyEmojiSpans(CharSequence text, Context context) {
		// The indexOf argument is a plain string of two backslashes followed by n, so the
		// replacement below runs only when the text holds no such doubled sequence; text that has
		// one skips the step and keeps its spans.
		if (text.toString().indexOf("\\\\n") == -1) {
			// replaceAll reads its first argument as a regex, which matches a single backslash
			// followed by n, so each of those two-character pairs becomes one newline; because the
			// result is a plain String, any spans on the incoming text are dropped here.
			text = text.toString().replaceAll("\\\\n", "\n");
		}
        HashMap smileyMap;
        // The map scanned is fixed to EMOJI_PATTERNS; switching maps happens only at this
        // assignment.
        smileyMap = EMOJI_PATTERNS;
        // When text is still Spanned, the SpannableStringBuilder constructor copies its spans, so
        // ImageSpans already on the input block new ones at the overlap check below; offsets found
        // in text stay valid here because only spans are added and no characters are edited.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The cast is unchecked over a raw map. HashMap iteration order is unspecified, so when
        // two values overlap in the text, whichever entry comes first keeps the range and the
        // later one is skipped.
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) smileyMap.entrySet()) {
            // LITERAL makes regex metacharacters such as parentheses, dots or asterisks in a value
            // match themselves. A new Pattern is compiled for every entry on every call.
            Pattern pattern = Pattern.compile(entry.getValue(),Pattern.LITERAL);
            Matcher matcher = pattern.matcher(text);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            // find resumes after the previous match, so one value's matches never overlap; for
            // example, a value of two identical characters in a run of four yields matches at
            // offsets 0 and 2 only.
            while (matcher.find()) {
                // getIdentifier returns 0 when the package has no drawable of that name; the
                // lookup is repeated for every match of the same entry.
                int resId = context.getResources().getIdentifier(entry.getKey(),"drawable", context.getPackageName());
				// getSpans returns ImageSpans intersecting the match, both those copied from the
				// input and those placed by entries handled earlier in this loop.
				Object[] spans = builder.getSpans(matcher.start(),matcher.end(), ImageSpan.class);
				// SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later at either edge of the match
				// is not drawn under the image.
				if(null==spans || 0==spans.length)
					builder.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // With no matches the builder holds the same characters as text and no new spans.
        return builder;
	}

	/**
	 * Builds a new mutable list on every call: 42 ids of series id01 numbered l001 to l042, then
	 * 30 of series id02 numbered l001 to l030, 72 in total; order is insertion order, so index 42
	 * holds the first id02 id.
	 */
	public static List getEmojiIds(){
		List<String> list = new ArrayList<String>();
		
		list.add("hugg_emoji_id01_l001");
		list.add("hugg_emoji_id01_l002");
		list.add("hugg_emoji_id01_l003");
		list.add("hugg_emoji_id01_l004");
		list.add("hugg_emoji_id01_l005");
		list.add("hugg_emoji_id01_l006");
		list.add("hugg_emoji_id01_l007");
		list.add("hugg_emoji_id01_l008");
		list.add("hugg_emoji_id01_l009");
		list.add("hugg_emoji_id01_l010");
		list.add("hugg_emoji_id01_l011");
		list.add("hugg_emoji_id01_l012");
		list.add("hugg_emoji_id01_l013");
		list.add("hugg_emoji_id01_l014");
		list.add("hugg_emoji_id01_l015");
		list.add("hugg_emoji_id01_l016");
		list.add("hugg_emoji_id01_l017");
		list.add("hugg_emoji_id01_l018");
		list.add("hugg_emoji_id01_l019");
		list.add("hugg_emoji_id01_l020");
		list.add("hugg_emoji_id01_l021");
		list.add("hugg_emoji_id01_l022");
		list.add("hugg_emoji_id01_l023");
		list.add("hugg_emoji_id01_l024");
		list.add("hugg_emoji_id01_l025");
		list.add("hugg_emoji_id01_l026");
		list.add("hugg_emoji_id01_l027");
		list.add("hugg_emoji_id01_l028");
		list.add("hugg_emoji_id01_l029");
		list.add("hugg_emoji_id01_l030");
		list.add("hugg_emoji_id01_l031");
		list.add("hugg_emoji_id01_l032");
		list.add("hugg_emoji_id01_l033");
		list.add("hugg_emoji_id01_l034");
		list.add("hugg_emoji_id01_l035");
		list.add("hugg_emoji_id01_l036");
		list.add("hugg_emoji_id01_l037");
		list.add("hugg_emoji_id01_l038");
		list.add("hugg_emoji_id01_l039");
		list.add("hugg_emoji_id01_l040");
		list.add("hugg_emoji_id01_l041");
		list.add("hugg_emoji_id01_l042");
		
		list.add("hugg_emoji_id02_l001");
		list.add("hugg_emoji_id02_l002");
		list.add("hugg_emoji_id02_l003");
		list.add("hugg_emoji_id02_l004");
		list.add("hugg_emoji_id02_l005");
		list.add("hugg_emoji_id02_l006");
		list.add("hugg_emoji_id02_l007");
		list.add("hugg_emoji_id02_l008");
		list.add("hugg_emoji_id02_l009");
		list.add("hugg_emoji_id02_l010");
		list.add("hugg_emoji_id02_l011");
		list.add("hugg_emoji_id02_l012");
		list.add("hugg_emoji_id02_l013");
		list.add("hugg_emoji_id02_l014");
		list.add("hugg_emoji_id02_l015");
		list.add("hugg_emoji_id02_l016");
		list.add("hugg_emoji_id02_l017");
		list.add("hugg_emoji_id02_l018");
		list.add("hugg_emoji_id02_l019");
		list.add("hugg_emoji_id02_l020");
		list.add("hugg_emoji_id02_l021");
		list.add("hugg_emoji_id02_l022");
		list.add("hugg_emoji_id02_l023");
		list.add("hugg_emoji_id02_l024");
		list.add("hugg_emoji_id02_l025");
		list.add("hugg_emoji_id02_l026");
		list.add("hugg_emoji_id02_l027");
		list.add("hugg_emoji_id02_l028");
		list.add("hugg_emoji_id02_l029");
		list.add("hugg_emoji_id02_l030");
		
		return list;
	}

	/**
	 * Overwrites the cached lists of the user and the partner with empty ones
	 * and marks the cache as cleared.
	 */
	public static void clearCache(Activity context) {
		// Both ids come from preferences under user_id and partner_id; every saveList below is
		// keyed by one of them plus a name string.
		String myId = Preferences.getStringOrEmpty(context, "user_id");
		String oppoId = Preferences.getStringOrEmpty(context, "partner_id");
		// For the user: the DataMessage and Question lists, the CategoryParser list, the favorite
		// list, and nine MessageParser lists whose key is the class name with a category suffix
		// appended, such as the class name followed by Fashion.
		FileCache.saveList(context, myId, DataMessage.class.getName(), new ArrayList<DataMessage>(), DataMessage.class);
		FileCache.saveList(context, myId, Question.class.getName(), new ArrayList<Question>(), Question.class);
		// The key uses CategoryParser's name while the element type is Article; a list is emptied
		// only under the exact owner id and key string given here, so both must match the pair
		// used when the list was saved.
		FileCache.saveList(context, myId, CategoryParser.class.getName(), new ArrayList<Article>(), Article.class);
		FileCache.saveList(context, myId, TimedRecord.class.getName()+ "favorite", new ArrayList<TimedRecord>(), TimedRecord.class);	
		FileCache.saveList(context, myId, MessageParser.class.getName()+ "Fashion", new ArrayList<FormField>(),FormField.class);	
		FileCache.saveList(context, myId, MessageParser.class.getName()+ "Goods", new ArrayList<FormField>(),FormField.class);	
		FileCache.saveList(context, myId, MessageParser.class.getName()+ "Foods", new ArrayList<FormField>(),FormField.class);	
		FileCache.saveList(context, myId, MessageParser.class.getName()+ "Music", new ArrayList<FormField>(),FormField.class);
		FileCache.saveList(context, myId, MessageParser.class.getName()+ "Movie", new ArrayList<FormField>(),FormField.class);
		FileCache.saveList(context, myId, MessageParser.class.getName()+ "DVD", new ArrayList<FormField>(),FormField.class);
		FileCache.saveList(context, myId, MessageParser.class.getName()+ "Book", new ArrayList<FormField>(),FormField.class);
		FileCache.saveList(context, myId, MessageParser.class.getName()+ "Travel", new ArrayList<FormField>(),FormField.class);
		FileCache.saveList(context, myId, MessageParser.class.getName()+ "Others", new ArrayList<FormField>(),FormField.class);
		
		// The partner gets eleven of the same keys; the DataMessage and Question lists are not
		// reset under the partner id.
		FileCache.saveList(context, oppoId, CategoryParser.class.getName(), new ArrayList<Article>(), Article.class);
		FileCache.saveList(context, oppoId, TimedRecord.class.getName()+ "favorite", new ArrayList<TimedRecord>(), TimedRecord.class);
		FileCache.saveList(context, oppoId, MessageParser.class.getName()+ "Fashion", new ArrayList<FormField>(),FormField.class);	
		FileCache.saveList(context, oppoId, MessageParser.class.getName()+ "Goods", new ArrayList<FormField>(),FormField.class);	
		FileCache.saveList(context, oppoId, MessageParser.class.getName()+ "Foods", new ArrayList<FormField>(),FormField.class);	
		FileCache.saveList(context, oppoId, MessageParser.class.getName()+ "Music", new ArrayList<FormField>(),FormField.class);
		FileCache.saveList(context, oppoId, MessageParser.class.getName()+ "Movie", new ArrayList<FormField>(),FormField.class);
		FileCache.saveList(context, oppoId, MessageParser.class.getName()+ "DVD", new ArrayList<FormField>(),FormField.class);
		FileCache.saveList(context, oppoId, MessageParser.class.getName()+ "Book", new ArrayList<FormField>(),FormField.class);
		FileCache.saveList(context, oppoId, MessageParser.class.getName()+ "Travel", new ArrayList<FormField>(),FormField.class);
		FileCache.saveList(context, oppoId, MessageParser.class.getName()+ "Others", new ArrayList<FormField>(),FormField.class);		
	
		// Two more user-only lists, clip and Feed, bring the user's total to fifteen reset lists.
		FileCache.saveList(context, myId, TimedRecord.class.getName()+ "clip", new ArrayList<TimedRecord>(), TimedRecord.class);
		FileCache.saveList(context, myId, Feed.class.getName(), new ArrayList<Feed>(), Feed.class);
		
		// The flag is written only after all saveList calls return, so if one of them throws,
		// cacheCleared stays unset.
		SharedPreferences.Editor prefrenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();		
		prefrenceEditor.putBoolean("cacheCleared", true);		

		// commit writes synchronously on the calling thread and returns whether the write
		// succeeded; that result is ignored here.
		prefrenceEditor.commit();		
	}
	/**
	 * Case-sensitive: "True" or "TRUE" give false, unlike Boolean.parseBoolean, and a null value
	 * throws NullPointerException because equals is called on it.
	 */
	public static boolean parseBoolean(String value){
		return value.equals(EmojiHelper.TRUE_VALUE)? true:false;
	}
	/**
	 * Each flag is a distinct power of two, so flags can be combined in one int with bitwise OR
	 * and tested with AND; for example, FLAG_ONE | FLAG_FOUR is 5, and 5 & FLAG_FOUR is nonzero.
	 */
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_FOUR = 4;
	public static final int FLAG_EIGHT = 8;
	public static final int FLAG_SIXTEEN = 16;
	
	public static final int VALUE_ONE = 1;
	public static final int VALUE_ZERO = 0;
	
	public static final String POS_MOVE_KEY = "furupata_pos_move";

	public static final boolean DEBUG = false;
	
	/**
	 * Groups 01 to 06 each hold 18 entries and groups 07 to 10 each hold 20. Every call builds new
	 * Illust objects.
	 */
	public static final List getIllustGroup01() {
		// In every entry, 00 is an octal literal equal to int 0 and 0l is a long zero; entries
		// differ only in their first argument.
		List list = new ArrayList<Illust>();
		
		list.add(new Illust("embedillust://01_01", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_02", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_03", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_04", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_05", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_06", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_07", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_08", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_09", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_10", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_11", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_12", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_13", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_14", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_15", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_16", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_17", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://01_18", "", "", "", 0, 0, 00, 0l, 0l));
		
		return list;
	}
	/**
	 * Same arguments as group 01, with ids 02_01 to 02_18; each call returns new objects, so
	 * callers may modify the list freely.
	 */
	public static final List getIllustGroup02() {
		List list = new ArrayList<Illust>();
		list.add(new Illust("embedillust://02_01", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_02", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_03", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_04", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_05", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_06", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_07", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_08", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_09", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_10", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_11", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_12", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_13", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_14", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_15", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_16", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_17", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://02_18", "", "", "", 0, 0, 00, 0l, 0l));
		
		return list;
	}
	public static final List getIllustGroup03() {
		List list = new ArrayList<Illust>();
		list.add(new Illust("embedillust://03_01", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_02", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_03", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_04", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_05", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_06", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_07", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_08", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_09", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_10", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_11", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_12", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_13", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_14", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_15", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_16", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_17", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://03_18", "", "", "", 0, 0, 00, 0l, 0l));
		
		return list;
	}
	public static final List getIllustGroup04() {
		List list = new ArrayList<Illust>();
		list.add(new Illust("embedillust://04_01", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_02", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_03", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_04", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_05", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_06", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_07", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_08", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_09", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_10", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_11", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_12", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_13", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_14", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_15", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_16", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_17", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://04_18", "", "", "", 0, 0, 00, 0l, 0l));
		
		return list;
	}	
	public static final List getIllustGroup05() {
		List list = new ArrayList<Illust>();
		list.add(new Illust("embedillust://05_01", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_02", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_03", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_04", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_05", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_06", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_07", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_08", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_09", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_10", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_11", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_12", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_13", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_14", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_15", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_16", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_17", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://05_18", "", "", "", 0, 0, 00, 0l, 0l));
		
		return list;
	}
	/**
	 * Last of the 18-entry groups; getAllIllusts places it at indices 90 to 107.
	 */
	public static final List getIllustGroup06() {
		List list = new ArrayList<Illust>();
		list.add(new Illust("embedillust://06_01", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_02", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_03", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_04", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_05", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_06", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_07", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_08", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_09", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_10", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_11", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_12", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_13", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_14", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_15", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_16", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_17", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://06_18", "", "", "", 0, 0, 00, 0l, 0l));
		
		return list;
	}
	/**
	 * The first group to add items 19 and 20; getAllIllusts places it at indices 108 to 127.
	 */
	public static final List getIllustGroup07() {
		List list = new ArrayList<Illust>();
		list.add(new Illust("embedillust://07_01", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_02", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_03", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_04", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_05", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_06", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_07", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_08", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_09", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_10", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_11", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_12", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_13", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_14", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_15", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_16", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_17", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_18", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_19", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://07_20", "", "", "", 0, 0, 00, 0l, 0l));
		
		return list;
	}
	public static final List getIllustGroup08() {
		List list = new ArrayList<Illust>();
		list.add(new Illust("embedillust://08_01", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_02", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_03", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_04", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_05", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_06", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_07", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_08", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_09", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_10", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_11", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_12", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_13", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_14", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_15", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_16", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_17", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_18", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_19", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://08_20", "", "", "", 0, 0, 00, 0l, 0l));
		
		return list;
	}
	public static final List getIllustGroup09() {
		List list = new ArrayList<Illust>();
		list.add(new Illust("embedillust://09_01", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_02", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_03", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_04", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_05", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_06", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_07", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_08", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_09", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_10", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_11", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_12", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_13", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_14", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_15", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_16", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_17", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_18", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_19", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://09_20", "", "", "", 0, 0, 00, 0l, 0l));
		
		return list;
	}
	/**
	 * Last group that getAllIllusts appends, so its ids 10_01 to 10_20 take indices 168 to 187.
	 */
	public static final List getIllustGroup10() {
		List list = new ArrayList<Illust>();
		list.add(new Illust("embedillust://10_01", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_02", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_03", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_04", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_05", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_06", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_07", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_08", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_09", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_10", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_11", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_12", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_13", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_14", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_15", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_16", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_17", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_18", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_19", "", "", "", 0, 0, 00, 0l, 0l));
		list.add(new Illust("embedillust://10_20", "", "", "", 0, 0, 00, 0l, 0l));
		return list;
	}
	
	/**
	 * Concatenates fresh copies of all ten groups, 6 × 18 + 4 × 20 = 188 entries; for example,
	 * index 18 is 02_01 and index 108 is 07_01.
	 */
	public static final List getAllIllusts() {
		List res = new ArrayList<Illust>();
		// The order of these calls fixes every index in the result, so reordering them or
		// inserting a group shifts the position of all entries that follow.
		res.addAll(getIllustGroup01());
		res.addAll(getIllustGroup02());
		res.addAll(getIllustGroup03());
		res.addAll(getIllustGroup04());
		res.addAll(getIllustGroup05());
		res.addAll(getIllustGroup06());
		res.addAll(getIllustGroup07());
		res.addAll(getIllustGroup08());
		res.addAll(getIllustGroup09());
		res.addAll(getIllustGroup10());
		return res;
	}
	/**
	 * Six entries, love_1 to love_6, built anew on each call; they are not part of getAllIllusts,
	 * and the list is built raw but returned as List<Illust>.
	 */
	public static final List<Illust> getLoveIllusts() {
		List res = new ArrayList<Illust>();
		res.add(new Illust("embedillust://love_1", "", "", "", 0, 0, 00, 0l, 0l));
		res.add(new Illust("embedillust://love_2", "", "", "", 0, 0, 00, 0l, 0l));
		res.add(new Illust("embedillust://love_3", "", "", "", 0, 0, 00, 0l, 0l));
		res.add(new Illust("embedillust://love_4", "", "", "", 0, 0, 00, 0l, 0l));
		res.add(new Illust("embedillust://love_5", "", "", "", 0, 0, 00, 0l, 0l));
		res.add(new Illust("embedillust://love_6", "", "", "", 0, 0, 00, 0l, 0l));
		return res;
	}
	/**
	 * Same shape as getLoveIllusts, with ids angry_1 to angry_6; these are also not included in
	 * getAllIllusts.
	 */
	public static final List<Illust> getAngryIllusts() {
		List res = new ArrayList<Illust>();
		res.add(new Illust("embedillust://angry_1", "", "", "", 0, 0, 00, 0l, 0l));
		res.add(new Illust("embedillust://angry_2", "", "", "", 0, 0, 00, 0l, 0l));
		res.add(new Illust("embedillust://angry_3", "", "", "", 0, 0, 00, 0l, 0l));
		res.add(new Illust("embedillust://angry_4", "", "", "", 0, 0, 00, 0l, 0l));
		res.add(new Illust("embedillust://angry_5", "", "", "", 0, 0, 00, 0l, 0l));
		res.add(new Illust("embedillust://angry_6", "", "", "", 0, 0, 00, 0l, 0l));
		return res;
	}
}
