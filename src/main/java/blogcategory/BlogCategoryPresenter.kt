package blogcategory

import app.blog2.DrariRoPresenter

/**
 * The category tree's presenter is the one the blog categories list already has: refresh shows the
 * loader and loads the categories again, stop ends the requests.
 */
typealias BlogCategoryPresenter = DrariRoPresenter
