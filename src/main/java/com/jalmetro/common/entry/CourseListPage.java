/*
 * One page of the paged lesson list: the total number of lessons, the page count and this page's
 * lessons. Each lesson is a MultiItemEntity, so a multi-type list adapter can tell lesson rows
 * from the empty-state row by its item type.
 */
package com.jalmetro.common.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the lesson list: total lessons, page count and this page's lessons.
 */
public class CourseListPage {
    private long total;
    private int pages;
    /**
     * Starts as an empty list, but a parsed null can replace it, which getRecords covers.
     */
    private List<CourseEntity> records = new ArrayList<>();

    public long getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public List<CourseEntity> getRecords() {
        // A null list yields a fresh empty list, so callers need no null check; adding to that
        // list does not change the page.
        return records == null ? new ArrayList<>() : records;
    }

    /** A lesson; item type 0 is a lesson row, 1 the empty-state row. */
    public static class CourseEntity implements MultiItemEntity {
        private long bookLessonId;
        private long lessonId;
        private String lessonName;
        private String levelTitle;
        private String startTime;
        private String weekOfStartTime;
        private String poster;
        private int courseType;
        private boolean content;
        /**
         * The flag is an int, not a boolean; it can be read directly or through isLastSection().
         */
        public int isLastSection;
        private int feedBackVersion;
        private int lsnType;
        private String endTime;
        /**
         * Transient, so Java serialization and Gson's default settings skip it. It stays 0, a
         * lesson row, until the app sets it, for example to 1 for the empty-state row.
         */
        public transient int itemType;

        /**
         * Sets every field except itemType, which stays 0, a lesson row.
         */
        public CourseEntity(long bookLessonId, long lessonId, String lessonName, String levelTitle,
                            String startTime, String weekOfStartTime, String poster, int courseType,
                            boolean content, int isLastSection, int feedBackVersion, int lsnType, String endTime) {
            this.bookLessonId = bookLessonId;
            this.lessonId = lessonId;
            this.lessonName = lessonName;
            this.levelTitle = levelTitle;
            this.startTime = startTime;
            this.weekOfStartTime = weekOfStartTime;
            this.poster = poster;
            this.courseType = courseType;
            this.content = content;
            this.isLastSection = isLastSection;
            this.feedBackVersion = feedBackVersion;
            this.lsnType = lsnType;
            this.endTime = endTime;
        }

        public long getBookLessonId() {
            return bookLessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getLevelTitle() {
            return levelTitle;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getWeekOfStartTime() {
            // Gives an empty string instead of null so the value can be shown directly; the other
            // String getters return their field as it is.
            return weekOfStartTime == null ? "" : weekOfStartTime;
        }

        public String getPoster() {
            return poster;
        }

        public int getCourseType() {
            return courseType;
        }

        /** Whether the lesson has study content (preview or practice). */
        public boolean getContent() {
            return content;
        }

        public int isLastSection() {
            return isLastSection;
        }

        public int getFeedBackVersion() {
            return feedBackVersion;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
