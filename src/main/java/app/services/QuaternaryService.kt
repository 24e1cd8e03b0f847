package app.services

import com.elsanor.common.ai_lib.data.remote.api.PromptApi

/** The AI server's prompt catalogue service (categories, suggested prompts, unlocks): PromptApi under the name getQuaternaryService gives. */
typealias QuaternaryService = PromptApi
