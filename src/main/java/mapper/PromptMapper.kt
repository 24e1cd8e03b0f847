package mapper

import app.chat.model.PromptEntity
import com.elsanor.common.ai_lib.data.remote.model.PromptDto

/** A suggested prompt from the server as the prompt table keeps it, under [categoryId]; never reported yet. */
fun PromptDto.toPromptEntity(categoryId: Int): PromptEntity =
    PromptEntity(id ?: 0, isPro == true, suggestedPrompt.orEmpty(), isUnlock == true, false, categoryId)
