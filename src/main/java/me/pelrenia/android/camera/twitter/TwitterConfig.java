/*
 * Holds the consumer credentials and the OAuth endpoints. init copies the constant key and secret
 * into the package fields that TwitterHelper signs with; until init runs, those fields are null.
 */
package me.pelrenia.android.camera.twitter;

/**
 * Twitterアプリの設定（コンシューマキーとシークレット）。アプリ起動時に init() で読み込む。
 */
public final class TwitterConfig {
	public static final String CONSUMER_KEY = "YOUR_TWITTER_APP_KEY";
	public static final String CONSUMER_SECRET = "YOUR_TWITTER_APP_SECRET";

	public static final String OAUTH_URL = "https://api.twitter.com/oauth/";
	/** 認可のあとに戻ってくるURL。oauth_verifier がここに付く。 */
	public static final String CALLBACK_URL = "twitter-callback://me.pelrenia.android";

	static String consumerKey;
	static String consumerSecret;

	private TwitterConfig() {
	}

	public static void init() {
		consumerKey = CONSUMER_KEY;
		consumerSecret = CONSUMER_SECRET;
	}
}
