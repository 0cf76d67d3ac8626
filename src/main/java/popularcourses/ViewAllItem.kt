package popularcourses

/**
 * The item that stands for the "view all" cell in the popular courses list.
 */
class ViewAllItem
