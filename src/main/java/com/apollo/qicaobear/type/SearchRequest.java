/*
 * Holds one page of a group search in final fields that only the nested Builder can fill.
 * builder() starts a Builder, each setter stores one value and returns the same Builder, and
 * build() copies the values into a new SearchRequest. userId, groupId and keyword stay null unless
 * their setters are called.
 */
package com.apollo.qicaobear.type;

/** The group search: by the group's id, or else by a keyword of its name; one page. */
public final class SearchRequest {
    private final String userId;
    private final int pageNum;
    private final int pageSize;
    private final Integer groupId;
    private final String keyword;

    private SearchRequest(Builder b) {
        userId = b.userId;
        pageNum = b.pageNum;
        pageSize = b.pageSize;
        groupId = b.groupId;
        keyword = b.keyword;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String userId;
        /**
         * When the caller sets neither, the search asks for the first page of ten results (pageNum
         * 1, pageSize 10).
         */
        private int pageNum = 1;
        private int pageSize = 10;
        private Integer groupId;
        private String keyword;

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder pageNum(int pageNum) {
            this.pageNum = pageNum;
            return this;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        /**
         * Takes a primitive int, so a set id can't be null, while an unset one stays null in the
         * built request.
         */
        public Builder groupId(int groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder keyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(this);
        }
    }
}
