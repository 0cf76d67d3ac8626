/*
 * Report query settings in which columns and groups start as empty arrays of nullable strings and
 * the paging values start at zero.
 */
package analytics.payment

class ReportFilter {
    var columns: Array<String?> = emptyArray<String?>()
    var groups: Array<String?> = emptyArray<String?>()
    var periodLabel: String = ""
    var pageIndex: Int = 0
    var pageSize: Int = 0
    var sortKey: String = ""
    var title: String = ""
}
