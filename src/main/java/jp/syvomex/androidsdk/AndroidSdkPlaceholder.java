package jp.syvomex.androidsdk;

public class AndroidSdkPlaceholder {
}
