package gov.va.mobilehealth.ncptsd.cptcoach.db;

import java.util.LinkedHashMap;

/**
 * Projection map for SQLiteQueryBuilder.setProjectionMap. Each column is mapped to itself, and the
 * columns keep the order in which they were added, which is the order of a query with no
 * projection.
 */
public class ProjectionMap extends LinkedHashMap<String, String> {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final ProjectionMap mMap = new ProjectionMap();

        public Builder add(String column) {
            mMap.put(column, column);
            return this;
        }

        public Builder addAll(ProjectionMap map) {
            mMap.putAll(map);
            return this;
        }

        public ProjectionMap build() {
            return mMap;
        }
    }
}
