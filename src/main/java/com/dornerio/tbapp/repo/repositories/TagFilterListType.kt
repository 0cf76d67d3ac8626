/*
 * Gives Gson the full generic type for a nullable tag-filter list.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.dnd.tag.TagFilterBody
import com.google.gson.reflect.TypeToken

class TagFilterListType : TypeToken<List<TagFilterBody>?>() {

}
