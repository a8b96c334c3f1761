// Stands in for the vendor SDK (not available): model type Search.
package com.vallera.podifi.android.sdk.model;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A search: the kinds of content wanted, a text, tags, a location with a distance, and a page.
 */
public final class Search {

    private final Set<SearchResourceTypes> types;
    private final String searchText;
    private final Location location;
    private final double distance;
    private final int from;
    private final int size;
    private final List<String> tags;

    private Search(final Builder builder) {
        types = Collections.unmodifiableSet(EnumSet.copyOf(builder.types));
        searchText = builder.searchText;
        location = builder.location;
        distance = builder.distance;
        from = builder.from;
        size = builder.size;
        tags = Collections.unmodifiableList(new ArrayList<>(builder.tags));
    }

    /** @return the kinds of content wanted; empty means every kind */
    public Set<SearchResourceTypes> getTypes() {
        return types;
    }

    /** @return the text that keys, names or descriptions must contain; null for any */
    public String getSearchText() {
        return searchText;
    }

    /** @return the location distances are measured from; null for anywhere */
    public Location getLocation() {
        return location;
    }

    /** @return the greatest distance from the location, in metres; 0 or less for any */
    public double getDistance() {
        return distance;
    }

    /** @return the index of the first result of the page */
    public int getFrom() {
        return from;
    }

    /** @return the page size; 0 or less for every result */
    public int getSize() {
        return size;
    }

    /** @return the tag keys that offers and loyalty schemes must carry one of; empty for any */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Builds a search.
     */
    public static final class Builder {

        private final Set<SearchResourceTypes> types = EnumSet.noneOf(SearchResourceTypes.class);
        private String searchText;
        private Location location;
        private double distance;
        private int from;
        private int size;
        private List<String> tags = Collections.emptyList();

        /** @param type a kind of content wanted @return this builder */
        public Builder addType(final SearchResourceTypes type) {
            types.add(type);
            return this;
        }

        /** @param value the text to look for @return this builder */
        public Builder setSearchText(final String value) {
            searchText = value;
            return this;
        }

        /** @param value the location distances are measured from @return this builder */
        public Builder setLocation(final Location value) {
            location = value;
            return this;
        }

        /** @param value the greatest distance, in metres @return this builder */
        public Builder setDistance(final double value) {
            distance = value;
            return this;
        }

        /** @param value the index of the first result @return this builder */
        public Builder setFrom(final int value) {
            from = value;
            return this;
        }

        /** @param value the page size @return this builder */
        public Builder setSize(final int value) {
            size = value;
            return this;
        }

        /** @param value the tag keys @return this builder */
        public Builder setTags(final List<String> value) {
            tags = value != null ? value : Collections.<String>emptyList();
            return this;
        }

        /** @return the search */
        public Search build() {
            return new Search(this);
        }
    }
}
