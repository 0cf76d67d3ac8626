package com.dornerio.tbapp.models.misc;

/** The stats block of a practice analysis summary; the summary only holds it. */
public class PracticeStat {
}
