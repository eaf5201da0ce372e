package me.pelrenia.android.model;

/**
 * Flags the profile update tasks share with WaitForSaveTask. Each task clears its flag when it
 * starts and sets it again when it ends, so true means that nothing is pending. All start true.
 */
public class SyncFlags {
    public static volatile boolean nameUpdating = true;
    public static volatile boolean birthdayUpdating = true;
    public static volatile boolean bloodTypeUpdating = true;
    public static volatile boolean imageUrlUpdating = true;
    public static volatile boolean enableUpdating = true;

    public static volatile boolean nameSynced = true;
    public static volatile boolean bloodTypeSynced = true;
    public static volatile boolean avatarSynced = true;
    public static volatile boolean fortuneSynced = true;
    public static volatile boolean imageSynced = true;
    public static volatile boolean tateSynced = true;
    public static volatile boolean yokoSynced = true;
    public static volatile boolean pataSynced = true;
}
