package com.brirevan.shareapi.share.request.media;

import com.brirevan.shareapi.share.request.Media;

/**
 * Share payload of a message content.
 */
public class MediaContent extends Media {
}
