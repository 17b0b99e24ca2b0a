package com.zenbevia.base;

/**
 * Base of the list screens that open the filter screen (history, reminders). They come with
 * BaseAddFileActivity's photo and ward pickers; the filter state itself is kept by each screen.
 */
public abstract class BaseFilterActivity extends BaseAddFileActivity {
}
