/*
 * Holds one class-group report in four final fields that only the nested Builder can fill.
 * builder() starts an empty Builder, each setter stores one value and returns the same Builder for
 * chaining, and build() copies whatever was set into a new ReportRequest. Any field whose setter
 * was never called stays null.
 */
package com.apollo.qicaobear.type;

/** A report of a class group: its reason, the text, and the pictures' addresses. */
public final class ReportRequest {
    private final Integer groupId;
    private final String reason;
    private final String content;
    private final String picsInfo;

    private ReportRequest(Builder b) {
        groupId = b.groupId;
        reason = b.reason;
        content = b.content;
        picsInfo = b.picsInfo;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Integer groupId;
        private String reason;
        private String content;
        private String picsInfo;

        /**
         * Takes a primitive int, so a group id once set can't be null; left unset, the field stays
         * null.
         */
        public Builder groupId(int groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder picsInfo(String picsInfo) {
            this.picsInfo = picsInfo;
            return this;
        }

        public ReportRequest build() {
            return new ReportRequest(this);
        }
    }
}
