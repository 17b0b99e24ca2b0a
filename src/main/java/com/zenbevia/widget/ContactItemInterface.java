package com.zenbevia.widget;

/**
 * A row of the city list: the text it is sorted and indexed by, and the text shown for it.
 */
public interface ContactItemInterface {
    String getItemForIndex();

    String getDisplayInfo();

    /**
     * Area code of the row (CityActivity reads it from the list entries).
     */
    int getArea_code();
}
