package me.pelrenia.android.camera.twitter;

/**
 * Twitterアプリの設定（コンシューマキーとシークレット）。アプリ起動時に init() で読み込む。
 */
public final class TwitterConfig {
	public static final String CONSUMER_KEY = "YOUR_TWITTER_APP_KEY";
	public static final String CONSUMER_SECRET = "YOUR_TWITTER_APP_SECRET";

	static String consumerKey;
	static String consumerSecret;

	private TwitterConfig() {
	}

	public static void init() {
		consumerKey = CONSUMER_KEY;
		consumerSecret = CONSUMER_SECRET;
	}
}
