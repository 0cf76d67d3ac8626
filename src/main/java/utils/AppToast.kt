package utils

/** The screens' name for app.utils.ToastUtils: both stand for the one class. */
typealias AppToast = app.utils.ToastUtils

/** Another name the screens use for app.utils.ToastUtils. */
typealias ToastUtil = app.utils.ToastUtils
