/*
 * Builds the sections of an advanced filter screen from tags, stages and map categories, tracks
 * the user's in-progress selection, and applies the stored filter to performances, POIs, artists,
 * vendors and stages. setFilterData fills the section list and picks which section starts
 * expanded. select/deselect calls change a temporary list, and storeFilterState copies that list
 * into the applied AdvancedFilterState. The protected filter methods read only that applied state,
 * so a selection has no effect on results until it is stored. reset clears the favorites flag, the
 * temporary selection and the applied state together.
 */
package com.briterio.advancedfilter

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.briterio.advancedfilter.entity.AdvancedFilterState
import com.briterio.advancedfilter.entity.FilterItem
import com.briterio.advancedfilter.entity.FilterItemSection
import com.briterio.advancedfilter.entity.SectionType
import com.briterio.base.R
import com.briterio.base.model.preferences.UserPreferences
import com.briterio.base.model.provider.DataProviders
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.Stage
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.pois.model.database.entity.Category
import com.briterio.pois.model.database.entity.Poi
import com.briterio.tags.entity.Tag
import com.briterio.vendor.model.entity.Vendor

import dev.b3nedikt.restring.Restring

open class AdvanceFilterViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Supplies the bookmarked and favorite id sets that each filter method checks when
     * favoritesOnly is set.
     */
    private val favoritesDataProvider: FavoritesDataProvider = DataProviders.from(app).get(FavoritesDataProvider::class.java)
    val context: Context = Restring.wrapContext(app.applicationContext)
    private val _showFavoritesOnly = MutableLiveData<Boolean>(false)
    val showFavoritesOnly: LiveData<Boolean> = _showFavoritesOnly

    /**
     * Holds the ordered sections the screen renders. setFilterData posts it asynchronously, while
     * setStagesOrder and resetFilter set it synchronously.
     */
    internal var _filterItemSection = MutableLiveData<List<FilterItemSection>>()

    /**
     * Holds the applied filter. Only storeFilterState and resetFilter write it, and isFilterActive
     * and the filter methods read it.
     */
    protected val _advancedFilterState =
        MutableLiveData<AdvancedFilterState>(
            AdvancedFilterState()
        )
    val advancedFilterState: LiveData<AdvancedFilterState> = _advancedFilterState

    var filterContext = MutableLiveData<FilterContext>()

    // Temporary selected filter items
    internal val _selectedFilterItems = MutableLiveData<MutableList<FilterItem>>(mutableListOf())
    /**
     * Is true while the temporary selection is non-empty or favorites-only is on. Each source
     * handler reads the other LiveData's current value, so the result stays correct whichever one
     * changed last.
     */
    val canResetFilterSettings: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(_selectedFilterItems) { tags ->
                value = tags.isNotEmpty() || (_showFavoritesOnly.value == true)
            }
            addSource(_showFavoritesOnly) { showFavorites ->
                value = _selectedFilterItems.value?.isNotEmpty() == true || showFavorites
            }
        }

    // Localized section names for the tag filter groups
    private val tagFilterGroupNames = mapOf(
        "category" to context.getString(R.string.advanced_filter_section_category),
        "country" to context.getString(R.string.advanced_filter_section_country),
        "food" to context.getString(R.string.advanced_filter_section_food),
        "genre" to context.getString(R.string.advanced_filter_section_genre),
        "other" to context.getString(R.string.advanced_filter_section_other),
        "type" to context.getString(R.string.advanced_filter_section_type)
    )

    /**
     * Holds the expanded sections, keyed by their section header text rather than by section type.
     */
    var expandedCategories = mutableSetOf<String>()

    enum class FilterContext {
        Artist,
        Performance,
        Stage,
        Poi,
        Vendor
    }

    /**
     * Stage sections come first, then the category section, then tag sections, because that is the
     * order they are added to the list. Empty or null lists add no section.
     */
    fun setFilterData(
        context: Context,
        filterContext: FilterContext,
        tags: List<Tag>? = null,
        stages: List<Stage>? = null,
        categories: List<Category>? = null
    ) {
        val filterItemSections = mutableListOf<FilterItemSection>()

        // Add stages section if available
        if (stages?.isNotEmpty() == true) {
            // A stage whose id is missing from the saved order gets index -1 and sorts ahead of
            // the ordered stages. Ties are broken by priority.
            val stageOrder = UserPreferences.getOrderedScheduleStages(context)
            val sortedStages = stages.sortedWith(
                compareBy<Stage> { stage -> stageOrder.indexOf(stage.getId()) }
                    .thenBy { stage -> stage.priority }
            )

            filterItemSections.add(
                FilterItemSection(
                    type = SectionType.Stage,
                    sectionHeader = context.getString(R.string.advanced_filter_section_stages),
                    items = sortedStages.map { FilterItem.StageItem(it) }
                )
            )
        }

        // Add categories section if available
        if (categories?.isNotEmpty() == true) {
            filterItemSections.add(
                FilterItemSection(
                    type = SectionType.Category,
                    sectionHeader = context.getString(R.string.advanced_filter_section_map_categories),
                    items = categories.sortedBy { it.priority }
                        .map { FilterItem.CategoryItem(it) }
                )
            )
        }

        // Set order and organize tag sections in the correct order
        if (tags != null) {
            // Get tag order based on context
            val tagOrder = getTagOrder(filterContext)

            // Only tags with filter set are used. Sorting by priority before distinctBy keeps the
            // lowest-priority copy of each slug. groupBy keeps groups in first-appearance order,
            // and the stable sort then reorders them by tagOrder. A category not in tagOrder gets
            // -1 and sorts first. The header falls back from the localized name to the raw
            // category, then to "".
            val tagSections = tags
                .filter { it.filter }
                .sortedBy { it.priority }
                .distinctBy { it.slug }
                .groupBy { it.category }
                .toList()
                // Order by the raw category key, not by the localized header
                .sortedBy { (category, _) -> tagOrder.indexOf(category) }
                .map { (category, filterTags) ->
                    FilterItemSection(
                        type = SectionType.Tag,
                        sectionHeader = tagFilterGroupNames[category] ?: category ?: "",
                        items = filterTags.map { FilterItem.TagItem(it) }
                    )
                }

            filterItemSections.addAll(tagSections)

        }
        // Only the first section is expanded by default
        filterItemSections.firstOrNull()?.let {
            // When no section was built, the previous expanded set is left as it is.
            expandedCategories = mutableSetOf(it.sectionHeader)
        }

        // Both updates are posted, so observers see them on a later main-thread pass, after
        // expandedCategories has already changed.
        _filterItemSection.postValue(filterItemSections)
        this.filterContext.postValue(filterContext)
    }


    /**
     * Because the value is posted, canResetFilterSettings recomputes only after the main thread
     * handles the post.
     */
    fun setShowFavoritesOnly(value: Boolean){
        _showFavoritesOnly.postValue(value)
    }

    fun getCategoryTags(): List<FilterItemSection>? {
        return _filterItemSection.value
    }

    /**
     * The list is a plain list, so selecting the same item twice stores it twice, and one deselect
     * removes only one copy.
     */
    fun selectFilterItem(tag: FilterItem) {
        _selectedFilterItems.value?.add(tag)
        // Changing the list in place does not notify observers, so the same list is assigned again
        // to trigger canResetFilterSettings.
        _selectedFilterItems.value = _selectedFilterItems.value
    }

    fun deselectFilterItem(tag: FilterItem) {
        _selectedFilterItems.value?.remove(tag)
        _selectedFilterItems.value = _selectedFilterItems.value
    }

    fun isFilterItemSelected(tag: FilterItem): Boolean {
        return _selectedFilterItems.value?.contains(tag) ?: false
    }

    /**
     * Flips the expanded state of one section header. The change is not observable and is read
     * back through isCategoryExpanded.
     */
    fun toggleCategoryExpansion(category: String) {
        if (expandedCategories.contains(category)) {
            expandedCategories.remove(category)
        } else {
            expandedCategories.add(category)
        }
    }

    fun isCategoryExpanded(category: String): Boolean {
        return expandedCategories.contains(category)
    }


    open fun reset() {
        resetFilter()
    }

    /**
     * Sets the values synchronously, so it must run on the main thread. The last assignment
     * re-sends the unchanged sections so the list redraws its cleared selections.
     */
    internal fun resetFilter() {
        this._showFavoritesOnly.value = false
        this._selectedFilterItems.value = mutableListOf()
        this._advancedFilterState.value = AdvancedFilterState()
        this._filterItemSection.value = this._filterItemSection.value
    }

    /**
     * Reads the applied state, not the temporary selection, so unstored selections do not count
     * here.
     */
    fun isFilterActive(): Boolean {
        return _advancedFilterState.value?.let { (favoritesOnly, tags, stages, categories) ->
            favoritesOnly
                || tags.isNotEmpty()
                || stages.isNotEmpty()
                || categories.isNotEmpty()
        } == true
    }

    /**
     * Saves the new stage order to preferences before changing the in-memory section. Only the
     * stage section is replaced, and the other sections keep their positions.
     */
    fun setStagesOrder(context: Context, stages: List<Stage>) {
        UserPreferences.setOrderedScheduleStages(context, stages.map { it.getId() }.toTypedArray())
        // Reorder the stages in the filterItemSection
        val currentFilterItemSection = _filterItemSection.value ?: return
        val stageIndex =
            currentFilterItemSection.indexOfFirst { it.type == SectionType.Stage }
        val stageSection = currentFilterItemSection[stageIndex].copy(
            items = stages.map { FilterItem.StageItem(it) }
        )
        val tmp = currentFilterItemSection.toMutableList()
        tmp[stageIndex] = stageSection
        _filterItemSection.value = tmp
    }

    /**
     * Splits the mixed temporary selection by item kind into the tags, stages and categories of
     * the applied state.
     */
    fun storeFilterState() {
        this._advancedFilterState.value = AdvancedFilterState(
            _showFavoritesOnly.value ?: false,
            _selectedFilterItems.value?.mapNotNull { (it as? FilterItem.TagItem)?.tag }
                ?: emptyList(),
            _selectedFilterItems.value?.mapNotNull { (it as? FilterItem.StageItem)?.stage }
                ?: emptyList(),
            _selectedFilterItems.value?.mapNotNull { (it as? FilterItem.CategoryItem)?.category }
                ?: emptyList()
        )
    }

    /**
     * Each check narrows the result of the one before it. An empty stage or tag selection skips
     * that check instead of removing everything.
     */
    protected fun filterPerformances(performances: List<Performance>): List<Performance> {
        val filter = _advancedFilterState.value ?: return performances
        var result = performances

        if (filter.favoritesOnly) {
            val favoriteIds = favoritesDataProvider.bookmarkedPerformanceIds
            result = result.filter { favoriteIds.contains(it.getId()) }
        }

        val stageIds = filter.stages.map { it.getId() }
        if (stageIds.isNotEmpty()) {
            result = result.filter { stageIds.contains(it.stage_id) }
        }

        // Tags are grouped by category, so matching is OR within a category and AND across
        // categories. For example, with genre {rock, jazz} and country {X}, an item needs rock or
        // jazz, and also X. Tags are compared by slug.
        val tagsByCategory = filter.tags.groupBy { it.category }
        if (tagsByCategory.isNotEmpty()) {
            result = result.filter {
                // A performance with no resolvable artist has no tags, so it fails any tag filter.
                val tags = it.artist?.get()?.linkedTags ?: emptyList()
                tagsByCategory.values.all { categoryTags ->
                    categoryTags.any { tag -> tags.any { it.slug == tag.slug } }
                }
            }
        }

        return result
    }

    /**
     * Applies the same favorites and tag rules as filterPerformances, but filters by map
     * categories instead of stages.
     */
    protected fun filterPois(pois: List<Poi>): List<Poi> {
        val filter = _advancedFilterState.value ?: return pois
        var result = pois

        if (filter.favoritesOnly) {
            val favoriteIds = favoritesDataProvider.bookmarkedPoiIds
            result = result.filter { favoriteIds.contains(it.getId()) }
        }

        // Category ids are turned into strings here because each POI's category_id is compared
        // against them as a string.
        val categoryIds = filter.categories.map { it.id.toString() }
        if (categoryIds.isNotEmpty()) {
            result = result.filter { categoryIds.contains(it.category_id) }
        }

        val tagsByCategory = filter.tags.groupBy { it.category }
        if (tagsByCategory.isNotEmpty()) {
            result = result.filter { poi ->
                val tags = poi.linkedTags
                tagsByCategory.values.all { categoryTags ->
                    categoryTags.any { tag -> tags.any { it.slug == tag.slug } }
                }
            }
        }

        return result
    }

    /**
     * Artists can be narrowed only by favorites and tags, because the applied stages and
     * categories are never read here.
     */
    protected fun filterArtists(artists: List<Artist>): List<Artist> {
        val filter = _advancedFilterState.value ?: return artists
        var result = artists

        if (filter.favoritesOnly) {
            val favoriteIds = favoritesDataProvider.favoriteArtistIds
            result = result.filter { favoriteIds.contains(it.getId()) }
        }

        val tagsByCategory = filter.tags.groupBy { it.category }
        if (tagsByCategory.isNotEmpty()) {
            result = result.filter { artist ->
                val tags = artist.linkedTags
                tagsByCategory.values.all { categoryTags ->
                    categoryTags.any { tag -> tags.any { it.slug == tag.slug } }
                }
            }
        }

        return result
    }

    /**
     * Vendors can be narrowed only by favorites and tags, using the vendor bookmark ids.
     */
    protected fun filterVendors(vendors: List<Vendor>): List<Vendor> {
        val filter = _advancedFilterState.value ?: return vendors
        var result = vendors

        if (filter.favoritesOnly) {
            val favoriteIds = favoritesDataProvider.bookmarkedVendorIds
            result = result.filter { favoriteIds.contains(it.getId()) }
        }

        val tagsByCategory = filter.tags.groupBy { it.category }
        if (tagsByCategory.isNotEmpty()) {
            result = result.filter { vendor ->
                val tags = vendor.linkedTags
                tagsByCategory.values.all { categoryTags ->
                    categoryTags.any { tag -> tags.any { it.slug == tag.slug } }
                }
            }
        }

        return result
    }


    /**
     * A null input list stays null through both steps, and a null linkedTags counts as no tags.
     */
    protected fun filterStages(stages: List<Stage>?): List<Stage>? {
        val filter = _advancedFilterState.value ?: return stages
        var result = stages

        // Compares the id property here, where the other filters use getId().
        val stageIds = filter.stages.map { it.id }
        if (stageIds.isNotEmpty()) {
            result = result?.filter { stageIds.contains(it.id) }
        }

        val tagsByCategory = filter.tags.groupBy { it.category }
        if (tagsByCategory.isNotEmpty()) {
            result = result?.filter { stage ->
                val tags = stage.linkedTags ?: emptyList()
                tagsByCategory.values.all { categoryTags ->
                    categoryTags.any { tag -> tags.any { it.slug == tag.slug } }
                }
            }
        }

        return result
    }

    /**
     * Sets the order of tag sections for each screen, using raw category keys that match the keys
     * of tagFilterGroupNames.
     */
    internal fun getTagOrder(context: FilterContext): List<String> {
        return when (context) {
            FilterContext.Artist,
            FilterContext.Performance -> listOf(
                "genre",
                "country",
                "category",
                "type",
                "food",
                "other"
            )

            // Vendor and Poi use the same order, starting with type and food.
            FilterContext.Vendor -> listOf("type", "food", "category", "country", "genre", "other")
            FilterContext.Stage -> listOf("genre", "category", "type", "country", "food", "other")
            FilterContext.Poi -> listOf("type", "food", "category", "country", "genre", "other")
        }
    }
}
