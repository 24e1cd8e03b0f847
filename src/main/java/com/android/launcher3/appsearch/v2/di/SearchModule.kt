/*
 * Holds app-wide single instances of the search repositories and the app suggestion algorithm, all
 * created by one init call with an application context. Every property is lateinit, so reading one
 * before init has run throws UninitializedPropertyAccessException.
 */
package com.android.launcher3.appsearch.v2.di

import android.content.ComponentName
import android.content.Context

import com.android.launcher3.appsearch.v2.repo.AppSearchRepositoryImpl
import com.android.launcher3.appsearch.v2.repo.CalendarSearchRepository
import com.android.launcher3.appsearch.v2.repo.ContactSearchRepository
import com.android.launcher3.appsearch.v2.repo.GallerySearchRepositoryImpl
import com.android.launcher3.appsearch.v2.service.GallerySearchRepository
import com.android.launcher3.bottompage.SplashAiPageActivity
import com.norravo.searchmodel.app_suggestion.AppSuggestionAlgorithm
import com.norravo.searchmodel.app_suggestion.suggestion_data.SuggestionRepositoryFactory

object SearchModule {
    lateinit var appSearchRepository: AppSearchRepositoryImpl
    lateinit var gallerySearchRepository: GallerySearchRepository
    lateinit var calendarSearchRepository: CalendarSearchRepository
    lateinit var contactSearchRepository: ContactSearchRepository


    lateinit var appSuggestionAlgorithm: AppSuggestionAlgorithm

    fun init(appContext: Context) {
        // Must run first: AppSearchRepositoryImpl reads appSuggestionAlgorithm while it is being
        // constructed, so building that repository before this assignment would throw. Keys 3 and
        // 4 each map to an activity component; the second is named by a string, so a wrong class
        // name is not caught at compile time.
        appSuggestionAlgorithm = AppSuggestionAlgorithm(appContext, SuggestionRepositoryFactory.createRoomRepository(appContext), hashMapOf(
            3 to ComponentName(appContext, SplashAiPageActivity::class.java),
            4 to ComponentName(appContext, "com.android.launcher3.theme.SplashRalveTraActivity"),
        ))

        appSearchRepository = AppSearchRepositoryImpl(appContext)
        gallerySearchRepository = GallerySearchRepositoryImpl(appContext)
        contactSearchRepository = ContactSearchRepository(appContext)
        calendarSearchRepository = CalendarSearchRepository(appContext)
    }
}
