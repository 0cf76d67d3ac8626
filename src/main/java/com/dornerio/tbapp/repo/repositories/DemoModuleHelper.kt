package com.dornerio.tbapp.repo.repositories

/**
 * A helper for a course page's demo modules that the course page repository creates on first use.
 */
class DemoModuleHelper
