/*
 * Holds one lesson's detail data and turns its time strings, module keys and category codes into
 * display text and drawable resources. The outer class carries lesson timing, media URLs and study
 * modules, both as a nullable list and as a map keyed by string. Private helpers split the "date
 * time" strings on a space, while courseTime trims and reformats them for a label. Module
 * describes one study activity and is Parcelable, so its parcel constructor must read fields in
 * exactly the order writeToParcel writes them. CourseAction bundles an icon, an action label, a
 * route path and parameters, with defaults for the rest.
 */
package com.jalmetro.common.entry

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.jalmetro.commonLibs.R

/**
 * studyModules may be null, but studyModulesNew is non-null and groups modules under string keys
 * such as those handled by getTitleResId.
 */
data class CourseDetailEntity(
    val teacherId: Int,//老师ID
    val bookLessonId: Long,
    val lessonId: Int,
    val lessonName: String,
    val poster: String,
    val startTime: String,
    val endTime: String,
    val alreadyUploadCount: Long,
    val coursewareUrl: String,
    val videoUrl: List<String>,
    val extracurricularVideoUrl: String,
    val studyModules: List<Module>?,

    val studyModulesNew: Map<String, List<Module>>,

    val recordVideoOrUnit: Int,
    val videoExpire: Int,
    var feedBackVersion: Int,
    var lsnType: Int,
    var lsnSelStatus: Int,
    var liveUrl: String,

    ) {

    /**
     * Only icon and action are required; omitted values default to an empty route, an empty params
     * map, videoExpire 0, feedBackVersion -2 and lsnType 2.
     */
    data class CourseAction(
        val icon: Int,
        val action: String,
        val routePath: String = "",
        var params: HashMap<String, Any> = HashMap(),
        var videoExpire: Int = 0,
        var feedBackVersion: Int = -2,
        var lsnType: Int = 2,
    )

    @SuppressLint("SimpleDateFormat")
    private fun getDate(): String {
        /**
         * split always yields at least one element, so a startTime with no space comes back whole
         * rather than reaching the catch.
         */
        return try {
            startTime.split(" ")[0]
        } catch (e: Exception) {
            ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun getLessonTime(): String {
        // Index 1 throws when either startTime or endTime has no space, and the catch turns that
        // into an empty string.
        return try {
            "${startTime.split(" ")[1]} - ${endTime.split(" ")[1]}"
        } catch (e: Exception) {
            ""
        }
    }

    val courseTime: String get() {
        // Keeps at most the first 16 characters of each time (date, hours and minutes).
        val start = startTime.take(16)
        // take(16) returns shorter strings unchanged, so short inputs are not padded.
        val end = endTime.take(16)

        // Every dash becomes a dot in both times before they are joined into the label.
        return "课程时间：${start.replace("-", ".")} - ${end.replace("-", ".")}"
    }

    fun getTitleResId(key: String): Int {
        // Keys outside the three listed fall back to the same warm-up image as "趣味热身".
        return when (key) {
            "知识理解" ->
                R.drawable.img_knowledge_comprehension

            "发音评测" -> {
                R.drawable.img_pronunciation_evaluation
            }
            "趣味热身" -> {
                R.drawable.img_warm_up_fun
            }
            else ->
                R.drawable.img_warm_up_fun
        }
    }

    data class Module(
        val category: String,
        val categoryName: String,
        val categoryUrl: String?,
        val completedRate: String,
        val outer: Boolean,
        var type: Int,
        var title: String,
        var read: Int,
        var score: Int,
        var totalNum: Int,
        var sort: Int,
        var num: Int
    ) : Parcelable {

        /**
         * Each non-null String is read with !!, so a null written for one of them throws here;
         * categoryUrl is nullable and read without it.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        fun getCompleteInfo(): Pair<Int, String> {
            // Both branches return the not-started icon with empty text, so every read value gives
            // the same pair.
            return when (this.read) {
                0 -> R.drawable.ic_study_not_started to ""
                else -> R.drawable.ic_study_not_started to ""
            }
        }

        fun getHeaderIcon(part: String): Int {
            // A "PREVIEW" part overrides the category; otherwise only RECORD_VIDEO gets the
            // content gif, and every other category gets the unit-test gif.
            if (part == "PREVIEW")
                return R.drawable.ic_unopened
            else {
                if (category == "RECORD_VIDEO") {
                    return R.drawable.gif_content
                } else if (category == "UNIT_QUESTIONS") {
                    return R.drawable.gif_unit_test
                } else return R.drawable.gif_unit_test
            }

        }

        /**
         * Unlisted categories share the word icon with LOOK, LOOK_LISTEN, POINT_READING and
         * READ_WORD.
         */
        fun getIcon() = when (category) {
            "LOOK" -> R.drawable.ic_study_word
            "LOOK_LISTEN" -> R.drawable.ic_study_word
            "POINT_READING" -> R.drawable.ic_study_word
            "VIDEO_SONG" -> R.drawable.ic_study_song_video
            "READ_WORD" -> R.drawable.ic_study_word
            "READ_SENTENCE" -> R.drawable.ic_study_sentence
            "CHOICE_WORD" -> R.drawable.ic_study_listen_and_choose_pictures
            "CHOICE_SENTENCE" -> R.drawable.ic_study_situational_understanding
            "RECORD_VIDEO" -> R.drawable.ic_study_content_breakthrough
            "UNIT_QUESTIONS" -> R.drawable.ic_unit_test
            "LESSON_QUESTIONS" -> R.drawable.ic_homework_problems
            else -> R.drawable.ic_study_word
        }

        /**
         * Only VIDEO_SONG and POINT_READING get their own gif; all other categories use the
         * courseware gif.
         */
        val subIcon: Int get() = when (category) {
            "VIDEO_SONG" -> R.drawable.gif_sing_song
            "POINT_READING" -> R.drawable.gif_point_course
            "VIEW_COURSEWARE" -> R.drawable.gif_view_course_ware
            else -> R.drawable.gif_view_course_ware
        }

        val subTitle: String get() = when (category) {
            "READ_WORD" -> "单词量:"
            "READ_SENTENCE" -> "句子量:"
            else -> "知识点:"
        }

        val titleIcon: Int get() = when (category) {
            "LOOK" -> R.drawable.ic_further_reading
            "LOOK_LISTEN" -> R.drawable.ic_text_read
            "READ_WORD" -> R.drawable.ic_word_follow_up
            "READ_SENTENCE" -> R.drawable.ic_sentence_picture
            "CHOICE_WORD" -> R.drawable.ic_audio_selection
            "RECORD_VIDEO" -> R.drawable.ic_chuanguan
            "CHOICE_SENTENCE" -> R.drawable.ic_situational_understand
            "LESSON_QUESTIONS" -> R.drawable.ic_homework
            else -> R.drawable.ic_text_read
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(category)
            parcel.writeString(categoryName)
            parcel.writeString(categoryUrl)
            parcel.writeString(completedRate)
            // The Boolean travels as a byte, and the reader treats any nonzero byte as true.
            parcel.writeByte(if (outer) 1 else 0)
            parcel.writeInt(type)
            parcel.writeString(title)
            parcel.writeInt(read)
            parcel.writeInt(score)
            parcel.writeInt(totalNum)
            parcel.writeInt(sort)
            parcel.writeInt(num)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android locates a Parcelable's factory through a static field named CREATOR, so the
         * companion object carries that name.
         */
        companion object CREATOR : Parcelable.Creator<Module> {
            override fun createFromParcel(parcel: Parcel): Module {
                return Module(parcel)
            }

            override fun newArray(size: Int): Array<Module?> {
                return arrayOfNulls(size)
            }
        }

    }
}
