package com.brivelor.cloud.analytics.aggregationresult;

import com.brivelor.cloud.analytics.KiiEvent;

/**
 * ResultQuery specifies one of the aggregation queries.
 * ResultQuery uses the following parameters:
 * <ul><li>Date Range</li>
 * <li>Filter (defined by {@link Filter} )</li>
 * <li>Grouping key</li></ul>
 * and combinations of them. At least one of these parameters is
 * required when ResultQuery instance is created via {@link Builder}.
 * i.e. Filter only, Filter x Date, Filter x Date x groupingKey.
 * <p>Date range and groupingKey and even Filter can be specified by
 * {@link Builder#withDateRange(DateRange)},
 * {@link Builder#withFilter(Filter)}, and {@link Builder#withGroupingKey(String)}.
 * User MUST specify none of null key nor null value.
 */
public class ResultQuery {
    /**
     * Each field stays null when not specified.
     */
    Filter filter;
    DateRange dateRange;
    String groupingKey;

    /**
     * Each factory starts a Builder with one validated parameter already set.
     */
    public static Builder builderWithDateRange(DateRange range) {
        return new Builder().withDateRange(range);
    }

    public static Builder builderWithFilter(Filter filter) {
        return new Builder().withFilter(filter);
    }

    public static Builder builderWithGroupingKey(String key) {
        return new Builder().withGroupingKey(key);
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    public Filter getFilter() {
        return filter;
    }

    public String getGroupingKey() {
        return groupingKey;
    }

    /**
     * Setters skip the Builder checks and accept null, so a query can end up with none of the
     * three set.
     */
    public void setDateRange(DateRange range) {
        dateRange = range;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setGrouping(String key) {
        groupingKey = key;
    }

    /**
     * Builder is used to create {@link ResultQuery} instance with a builder pattern.
     */
    public static final class Builder {
        Filter filter = null;
        String groupingKey = null;
        DateRange dateRange = null;

        /**
         * Package-private, so outside code gets a Builder only through the static builderWith
         * methods.
         */
        Builder() {
        }

        public ResultQuery build() {
            // At least one parameter is required. The with methods never store null, so once any
            // of them has been called this passes.
            if ((this.filter == null) && (this.dateRange == null)
                    && (this.groupingKey == null)) {
                throw new IllegalStateException(
                        "At least one of filter, dateRange, or groupingKey must be specified.");
            }

            ResultQuery result = new ResultQuery();

            if (this.filter != null) {
                result.setFilter(filter);
            }

            if (this.dateRange != null) {
                result.setDateRange(this.dateRange);
            }

            if (this.groupingKey != null) {
                result.setGrouping(this.groupingKey);
            }

            return result;
        }

        /**
         * Set date range which is used by aggregation query.
         * 
         * @param dateRange
         *            DateRange to be used
         * @return this builder
         */
        public Builder withDateRange(DateRange dateRange) {
            if (dateRange == null) {
                throw new IllegalArgumentException("dateRange must not be null");
            }

            // A second call replaces the earlier range.
            this.dateRange = dateRange;

            return this;
        }

        /**
         * Set filter which is used by aggregation query.
         * 
         * @param filter
         *            Filter instance used for query
         * @return this builder
         */
        public Builder withFilter(Filter filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Filter must not be null");
            }

            // An empty filter is rejected because it would add no query parameters.
            if (filter.getMap().isEmpty()) {
                throw new IllegalArgumentException(
                        "Filter must have at least one element");
            }

            this.filter = filter;

            return this;
        }

        /**
         * Set group key which is used by aggregation query.
         * 
         * @param groupingKey
         *            group key used for query
         * @return this builder
         */
        public Builder withGroupingKey(String groupingKey) {
            // Uses isValidKey, so a bad key throws IllegalArgumentException, not
            // KiiAnalyticsFormatException.
            if (!KiiEvent.isValidKey(groupingKey)) {
                throw new IllegalArgumentException("given key is empty or invalid");
            }

            this.groupingKey = groupingKey;

            return this;
        }
    }
}
