/*
 * Names two thumbnail sizes: HUGGDataImageThumbnailTypeSmall and HUGGDataImageThumbnailTypeMidium.
 */
package me.pelrenia.android.model;

public enum ThumbnailSize {
    HUGGDataImageThumbnailTypeSmall,
    HUGGDataImageThumbnailTypeMidium,
}
