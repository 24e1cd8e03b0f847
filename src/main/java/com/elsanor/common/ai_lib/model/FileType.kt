package com.elsanor.common.ai_lib.model

// Enum để phân biệt loại file
enum class FileType {
    /**
     * Anything not IMAGE is FILE. fromUri also uses FILE for a null uri.
     */
    IMAGE, FILE
}
