/*
 * Holds a tips video click: the video, its test and question, their section, subject, topic,
 * chapter, exam, goal, course, language and screen, all as nullable strings starting empty.
 */
package analyticsattributes

class TipsVideoClickedEventAttributes {
    var videoId: String? = ""
    var videoTitle: String? = ""
    var testName: String? = ""
    var questionId: String? = ""
    var testId: String? = ""
    var sectionName: String? = ""
    var subjectName: String? = ""
    var topicName: String? = ""
    var chapterName: String? = ""
    var examName: String? = ""
    var goalId: String? = ""
    var goalName: String? = ""
    var courseId: String? = ""
    var courseName: String? = ""
    var language: String? = ""
    var screenName: String? = ""
}
