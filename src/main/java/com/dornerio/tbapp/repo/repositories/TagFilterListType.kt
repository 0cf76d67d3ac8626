package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.dnd.tag.TagFilterBody

/**
 * Fixes the generic argument to a nullable List<TagFilterBody>; the class adds no members.
 */
class TagFilterListType : oh.a_2<List<TagFilterBody>?>() {

}
