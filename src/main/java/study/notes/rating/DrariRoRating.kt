/*
 * Row item that the adapter shows with the rating layout; rating stays null until it is set.
 */
package study.notes.rating

class DrariRoRating {

    var rating: Int? = null

}
