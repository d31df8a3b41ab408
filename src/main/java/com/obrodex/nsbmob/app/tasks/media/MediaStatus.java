package com.obrodex.nsbmob.app.tasks.media;

/**
 * Whether MediaContentTask found the card's contents.
 */
public enum MediaStatus {
    OK, ERROR
}
