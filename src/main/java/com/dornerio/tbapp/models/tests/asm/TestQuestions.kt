/*
 * Models a test's question payload as a chain of nested types: TestQuestions wraps a success flag
 * and Data, Data lists Section and LangFilteredSection entries, each LangFilteredSection lists
 * Question entries, and each Question carries a Ques with its options. Every property is nullable
 * and defaults to null, so reaching a question's options means checking each level on the way
 * down. The sections and langFilteredSections lists are separate, and nothing in these classes
 * links an entry of one to an entry of the other.
 */
package com.dornerio.tbapp.models.tests.asm

import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.SpecificExam
import com.dornerio.tbapp.models.misc.TargetGroup
import com.dornerio.tbapp.models.onboarding.models.TargetSuperGroup
import com.dornerio.tbapp.models.stateHandling.course.response.Target
import com.google.gson.annotations.SerializedName

/**
 * The questions of a test in one language, section by section (langFilteredSections), with the
 * test's title, timing, rules, instructions, languages and the exams it belongs to; sections
 * carries the per-section comprehension and ordering details.
 */
data class TestQuestions(
    val success: Boolean? = null,
    val data: Data? = null
) {
    /**
     * Duration is an Int here, while the section and instruction classes read their numbers as
     * Double, so values such as qCount need converting before they can serve as counts or indexes.
     */
    data class Data(
        val title: String? = null,
        val duration: Int? = null,
        val endTime: String? = null,
        val isLive: Boolean? = null,
        val isFree: Boolean? = null,
        val sectionTimeSharedFlag: Boolean? = null,
        val isSectionalSubmit: Boolean? = null,
        val hasSectionWithOptionalQuestions: Boolean? = null,
        val showCalculator: Boolean? = null,
        val showNormalCalculator: Boolean? = null,
        val languages: List<String?>? = null,
        val instructions: List<Instruction>? = null,
        @SerializedName("asmInstructions") val aSMInstructions: List<ASMInstruction>? = null,
        val servesOn: String? = null,
        val specificExams: List<SpecificExam>? = null,
        val target: List<Target>? = null,
        val targetGroup: List<TargetGroup>? = null,
        val targetSuperGroup: List<TargetSuperGroup>? = null,
        val sections: List<Section>? = null,
        val langFilteredSections: List<LangFilteredSection>? = null
    )

    /**
     * Wraps one instruction string, so instructions is a list of these rather than of plain
     * strings.
     */
    data class Instruction(val value: String? = null)

    /** An instruction of an ASM test, shown (for time seconds) before the section it names. */
    data class ASMInstruction(
        val sectionNumber: Double? = null,
        val text: String? = null,
        val time: Double? = null
    )

    data class Section(
        @SerializedName("SSNo") val ssNo: Double? = null,
        val title: String? = null,
        val time: Double? = null,
        val qCount: Double? = null,
        val containsCompSize: Boolean? = null,
        val asmInformationOrdering: Boolean? = null,
        val compDetails: List<CompDetail>? = null
    )

    data class LangFilteredSection(
        val title: String? = null,
        val time: Double? = null,
        val qCount: Double? = null,
        val hasOptionalQuestions: Boolean? = null,
        val maxAttemptableCount: Double? = null,
        val langFilteredQuestions: List<Question>? = null
    )

    /**
     * id is bound to the JSON key "_id"; the text, passage and options sit one level down in ques.
     */
    data class Question(
        @SerializedName("_id") val id: String? = null,
        val lang: String? = null,
        val subjectLang: String? = null,
        val type: String? = null,
        val isNum: Boolean? = null,
        val posMarks: Double? = null,
        val negMarks: Double? = null,
        val ques: Ques? = null
    )

    /**
     * isFixedComp and singlePageComp are independent nullable flags; nothing in this class stops
     * both from being true or treats null as false.
     */
    data class Ques(
        val value: String? = null,
        val comp: String? = null,
        val options: List<Option>? = null,
        val isFixedComp: Boolean? = null,
        val singlePageComp: Boolean? = null
    )
}
