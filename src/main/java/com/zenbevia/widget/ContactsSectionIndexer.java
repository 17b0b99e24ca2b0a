package com.zenbevia.widget;

import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sections of a list already sorted by getItemForIndex: a section is the run of items whose
 * index text starts with the same (upper-cased) character.
 */
public class ContactsSectionIndexer implements SectionIndexer {

    private final List<ContactItemInterface> items;
    private final List<String> sections = new ArrayList<>();
    private final List<Integer> sectionStarts = new ArrayList<>();

    public ContactsSectionIndexer(List<ContactItemInterface> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            String title = getSectionTitle(items.get(i).getItemForIndex());
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(title)) {
                sections.add(title);
                sectionStarts.add(i);
            }
        }
    }

    /**
     * The first character of the index text, upper-cased; "#" for an empty text.
     */
    public String getSectionTitle(String indexString) {
        if (indexString == null || indexString.trim().length() == 0) {
            return "#";
        }
        return indexString.trim().substring(0, 1).toUpperCase(Locale.ROOT);
    }

    /**
     * True when the item starts a section (position 0 always does); false outside the list.
     */
    public boolean isFirstItemInSection(int position) {
        return sectionStarts.contains(position);
    }

    @Override
    public Object[] getSections() {
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionStarts.isEmpty()) {
            return 0;
        }
        int i = Math.max(0, Math.min(sectionIndex, sectionStarts.size() - 1));
        return sectionStarts.get(i);
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        for (int i = 0; i < sectionStarts.size(); i++) {
            if (sectionStarts.get(i) <= position) {
                section = i;
            }
        }
        return section;
    }
}
