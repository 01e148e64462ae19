package com.evtaza.hkclass.entrity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A pass (study level) as the pass detail returns it: its subjects in order. It travels to the
 * pass fragments in their arguments; the parcel carries it as its JSON text.
 */
data class PassEntity(
    val bookLessonId: String = "",
    val category: String = "",
    val details: MutableList<Subject> = mutableListOf(),
    val part: String = ""
) : Parcelable {

    /**
     * One question. viewType is set on the client from the category; answerId is the optionId of
     * the right option; learningData is the student's earlier recording of it, if any.
     */
    data class Subject(
        val subjectId: Int = 0,
        val subjectType: String = "",
        var viewType: Int = 0,
        val title: String = "",
        val content: String? = null,
        val image: String? = null,
        val audio: String = "",
        val video: String = "",
        val answer: String? = null,
        val answerId: Int = 0,
        val options: List<Option> = emptyList(),
        val learningData: LearningData? = null
    )

    /** One choice of a subject: a picture, a text, or a sound to listen to. */
    data class Option(val optionId: Int = 0, val content: String? = null, val image: String? = null, val audio: String? = null)

    data class LearningData(val audio: String? = null, val score: Int = 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PassEntity> {
        override fun createFromParcel(parcel: Parcel): PassEntity = Gson().fromJson(parcel.readString(), PassEntity::class.java)

        override fun newArray(size: Int): Array<PassEntity?> = arrayOfNulls(size)
    }
}
