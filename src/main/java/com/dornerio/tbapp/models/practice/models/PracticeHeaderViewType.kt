package com.dornerio.tbapp.models.practice.models

/** The header row above the practice courses list. */
class PracticeHeaderViewType
