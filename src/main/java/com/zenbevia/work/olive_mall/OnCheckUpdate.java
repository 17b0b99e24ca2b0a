package com.zenbevia.work.olive_mall;

/**
 * Asks the host screen to check for a newer app version (the "update" button of a version row).
 */
public interface OnCheckUpdate {
    void checkUpdate();
}
