package com.dornerio.tbapp.models.bralara.postPurchase

/** The screens the quick navigation of a goal dashboard opens. */
enum class QuickNavEnum {
    CaltaZa, Doubts, Library, Teachers
}
