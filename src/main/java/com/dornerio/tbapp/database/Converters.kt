/*
 * Room type converters that store each nested value of a row as JSON text through one shared Gson
 * instance. Each stored type has a pair: a ...ToJson method writes it and the matching jsonTo...
 * method reads it back. A null passes through either side as null. Lists are read through a
 * TypeToken so Gson knows their element type. The module item is written with its concrete class
 * name beside it, so reading can rebuild the same subclass.
 */
package com.dornerio.tbapp.database

import androidx.room.TypeConverter
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note
import com.dornerio.tbapp.models.dnd.DoubtChapterItem
import com.dornerio.tbapp.models.liveClassPolling.request.SubmittedAnswer
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.misc.VideoProgress
import com.dornerio.tbapp.models.purchasedCourse.download.VideoLicenseResponse
import com.dornerio.tbapp.models.stateHandling.course.response.LiveQuestionInfo
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

/** Stores the nested parts of the database's rows as JSON text. */
class Converters {
    /**
     * One Gson instance serves every converter, so the write and read halves of each pair use the
     * same field mapping.
     */
    private val gson = Gson()

    @TypeConverter
    fun blogTermToJson(term: BlogPost.BlogTerm?): String? = term?.let { gson.toJson(it) }

    @TypeConverter
    fun jsonToBlogTerm(json: String?): BlogPost.BlogTerm? =
        json?.let { gson.fromJson(it, BlogPost.BlogTerm::class.java) }

    @TypeConverter
    fun videoProgressToJson(list: List<VideoProgress>?): String? = list?.let { gson.toJson(it) }

    /**
     * The anonymous TypeToken subclass keeps List<VideoProgress> visible at runtime. With a plain
     * List class, Gson would fill the list with its generic map objects rather than VideoProgress.
     * The other list readers below follow the same pattern.
     */
    @TypeConverter
    fun jsonToVideoProgress(json: String?): List<VideoProgress>? =
        json?.let { gson.fromJson(it, object : TypeToken<List<VideoProgress>>() {}.type) }

    @TypeConverter
    fun questionsToJson(list: MutableList<LiveQuestionInfo>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun jsonToQuestions(json: String?): MutableList<LiveQuestionInfo>? =
        json?.let { gson.fromJson(it, object : TypeToken<MutableList<LiveQuestionInfo>>() {}.type) }

    @TypeConverter
    fun notesToJson(list: ArrayList<Note>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun jsonToNotes(json: String?): ArrayList<Note>? =
        json?.let { gson.fromJson(it, object : TypeToken<ArrayList<Note>>() {}.type) }

    @TypeConverter
    fun stringsToJson(list: List<String>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun jsonToStrings(json: String?): List<String>? =
        json?.let { gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }

    @TypeConverter
    fun chaptersToJson(list: ArrayList<DoubtChapterItem>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun jsonToChapters(json: String?): ArrayList<DoubtChapterItem>? =
        json?.let { gson.fromJson(it, object : TypeToken<ArrayList<DoubtChapterItem>>() {}.type) }

    // A module keeps its own class (a video lesson, a note, ...), by which the module list picks
    // its row: {"type": the class's name, "item": the module}.
    @TypeConverter
    fun moduleItemToJson(item: ModuleItemViewType?): String? = item?.let {
        // toJsonTree uses the runtime class of the module, so the fields of the subclass are
        // written inside "item", not just those of ModuleItemViewType.
        JsonObject().apply { addProperty("type", it.javaClass.name); add("item", gson.toJsonTree(it)) }.toString()
    }

    /**
     * Reads the envelope written by moduleItemToJson. If "type" names a class Foo, "item" is read
     * as Foo and then cast back to ModuleItemViewType. A stored class name that no longer resolves
     * makes Class.forName throw ClassNotFoundException. Text without a "type" key fails on the
     * null lookup.
     */
    @TypeConverter
    fun jsonToModuleItem(json: String?): ModuleItemViewType? = json?.let {
        val stored = JsonParser.parseString(it).asJsonObject
        gson.fromJson(stored["item"], Class.forName(stored["type"].asString)) as ModuleItemViewType
    }

    @TypeConverter
    fun licenseToJson(response: VideoLicenseResponse?): String? = response?.let { gson.toJson(it) }

    @TypeConverter
    fun jsonToLicense(json: String?): VideoLicenseResponse? =
        json?.let { gson.fromJson(it, VideoLicenseResponse::class.java) }

    @TypeConverter
    fun submittedAnswerToJson(answer: SubmittedAnswer?): String? = answer?.let { gson.toJson(it) }

    @TypeConverter
    fun jsonToSubmittedAnswer(json: String?): SubmittedAnswer? =
        json?.let { gson.fromJson(it, SubmittedAnswer::class.java) }
}
