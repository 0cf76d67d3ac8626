/*
 * Declares a class taking a title and a nullable value, without members.
 */
package app.pyp

class TitleChecker(title: String, ignoreCaseSpaces: Any?) {
}
