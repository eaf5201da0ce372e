package com.brivelor.cloud.storage;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of users. Its buckets can be read and written by its members.
 */
public class KiiGroup {

    private String groupId;
    private final String name;
    private final List<KiiUser> members = new ArrayList<KiiUser>();

    /**
     * @param name the name of the group.
     * @param members the first members, or null.
     */
    public KiiGroup(String name, List<KiiUser> members) {
        this.name = name;
        if (members != null) {
            this.members.addAll(members);
        }
    }

    /**
     * @param uri kiicloud://groups/{id}
     */
    public static KiiGroup createByUri(Uri uri) {
        if (uri == null || !"kiicloud".equals(uri.getScheme()) || !"groups".equals(uri.getAuthority())
                || uri.getPathSegments().size() != 1) {
            throw new IllegalArgumentException("Not a group URI: " + uri);
        }
        KiiGroup group = new KiiGroup(null, null);
        group.groupId = uri.getLastPathSegment();
        return group;
    }

    /**
     * @return the bucket of this group with the given name.
     */
    public KiiBucket bucket(String bucketName) {
        return KiiBucket.inScope("groups/" + getId(), bucketName);
    }

    /**
     * @return the topic of this group with the given name.
     */
    public KiiTopic topic(String topicName) {
        return KiiTopic.inScope("groups/" + getId(), topicName);
    }

    String getId() {
        if (groupId == null) {
            throw new IllegalStateException("The group has not been saved.");
        }
        return groupId;
    }
}
